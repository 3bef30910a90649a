/*
 * Decodes an image file, stores it as a PNG in the shared Pictures collection through MediaStore,
 * then on the main thread dismisses the activity's loading dialog and records the stored path in
 * the Room database for the activity's media item. Decoding and writing run on the caller's
 * dispatcher. Any exception thrown inside the try is printed, and the dialog is dismissed only
 * after a five-second delay.
 */
package app.export.task

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase
import com.brilavo.superzoomcamera.screens.export.activity.SaveActivity
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun saveBitmapToGallery(imagePath: String,activity: SaveActivity) {
    try {
        // Step 1: Load bitmap from file
        val bitmap =
            BitmapFactory.decodeFile(imagePath) ?: throw Exception(activity.getString(R.string.fail_to_load_bitmap))

        // Step 2: Create file name and MediaStore values
        val filename = "Image_${System.currentTimeMillis()}.png"

        val contentValues = ContentValues().apply {
            // The file name comes from the current time in milliseconds, so two saves in the same
            // millisecond produce the same display name.
            put(MediaStore.Images.Media.DISPLAY_NAME, filename)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // RELATIVE_PATH places the entry under Pictures, and MediaStore honours this column
            // only from API 29.
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }

        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: throw Exception(activity.getString(R.string.failed_to_create_gallery_uri))

        // Step 3: Get absolute file path for Room DB update
        var savedFilePath: String? = null
        // DATA is read straight after insert and before any bytes are written; savedFilePath stays
        // null if the cursor is null or has no row.
        val cursor = resolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                savedFilePath = it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }

        val outputStream: OutputStream? = resolver.openOutputStream(uri)
        // written is false when openOutputStream returns null or compress fails, and the empty
        // entry is then deleted before throwing.
        val written = outputStream?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        } ?: false
        if (!written) {
            resolver.delete(uri, null, null)
            throw Exception("Failed to write image")
        }

        // Step 4: Dismiss dialog on main thread
        withContext(Dispatchers.Main) {
            activity.loadingDialog?.dismiss()

            if (savedFilePath != null) {
                AppDatabase.getInstance(activity.applicationContext)?.dao()?.let { dao ->
                    launch {
                        // The update runs as a child of the withContext scope, so withContext
                        // returns only after it finishes; a null mediaItem makes the double-bang
                        // throw, which the outer catch handles.
                        dao.updateOriginalPathWithMediaId(savedFilePath!!, activity.mediaItem!!.id)
                        Log.d("ResultActivity", "originalPath updated in DB: $savedFilePath")
                    }
                }
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            // The delay keeps the dialog on screen for five seconds after a failure.
            delay(5000)
            activity.loadingDialog?.dismiss()
        }
    }
}
