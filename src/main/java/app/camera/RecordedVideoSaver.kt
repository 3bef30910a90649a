/*
 * Publishes an MP4 through MediaStore. It first inserts a row that describes the file, then
 * streams the file's bytes into that row and returns the content uri as a string. Any exception is
 * logged and becomes null.
 */
package app.camera

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File

/** Copies a finished recording into the shared Movies collection and returns the new item's uri, or null. */
fun Context.saveRecordedVideo(file: File): String? {
    if (!file.exists()) return null
    val values = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, file.name)
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        // RELATIVE_PATH exists only from Android 10, so older releases get no subfolder key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/SuperZoomCamera")
        }
    }
    return try {
        val uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // use closes both streams even when the copy throws, and that exception then reaches the
        // catch below.
        contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        uri.toString()
    } catch (e: Exception) {
        Log.e("BaseCameraManager", "Error saving video: ${e.message}", e)
        null
    }
}
