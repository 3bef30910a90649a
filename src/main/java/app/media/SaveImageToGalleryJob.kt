/*
 * Copies a local image file into the shared Pictures/CameraApp collection through MediaStore, then
 * reports the saved file's path. onStart, onSuccess and onError each run on the Main dispatcher,
 * while the copy runs on the caller's dispatcher. Any exception, including a failed insert, copy
 * or path lookup, is printed and passed to onError.
 */
package app.media

import android.content.ContentValues
import android.content.Context
import android.os.Environment
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class SaveImageToGalleryJob(
    private val sourceFile: File,
    private val context: Context,
    private val onStart: () -> Any?,
    private val onSuccess: (File) -> Any?,
    private val onError: (Throwable) -> Any?
) {

    suspend fun save() {
        try {
            withContext(Dispatchers.Main) { onStart() }
            val filename = sourceFile.name
            // The entry stays pending until the copy is complete
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, filename)
                // The MIME type is always image/jpeg, whatever the source file's format.
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/CameraApp")
                put(MediaStore.Images.Media.IS_PENDING, 1)
            }

            val resolver = context.contentResolver
            // A null insert result throws, and the outer catch turns that into onError.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: throw IOException("Cannot create MediaStore entry")

            try {
                // A null output stream fails at the !! below and takes the same cleanup path as a
                // failed copy.
                resolver.openOutputStream(uri).use { outputStream ->
                    FileInputStream(sourceFile).use { inputStream ->
                        inputStream.copyTo(outputStream!!)
                    }
                }
            } catch (e: Exception) {
                // Deletes the partly written pending entry before rethrowing to the outer catch.
                resolver.delete(uri, null, null)
                throw e
            }

            // Clearing leaves only IS_PENDING in the update, which publishes the finished entry.
            values.clear()
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            resolver.update(uri, values, null, null)

            // If the DATA lookup throws, onError runs even though the image was already written
            // and published.
            val finalFile = java.io.File(AppSettings.getFilePathFromUri(context, uri))

            withContext(Dispatchers.Main) { onSuccess(finalFile) }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) { onError(e) }
        }
    }
}
