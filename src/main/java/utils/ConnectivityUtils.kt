package utils

import android.content.Context
import android.os.Environment
import androidx.core.graphics.drawable.toBitmap
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ConnectivityUtils {
    /** A new, not yet written .mp4 file in the app's movies folder for a recording. */
    @JvmStatic
    fun createVideoFile(context: Context): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: context.filesDir
        dir.mkdirs()
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return File(dir, "VID_$stamp.mp4")
    }

    /** Loads the picture at url when there is a network (network.ConnectivityUtils.runWhenConnected). */
    @JvmStatic
    fun load(activity: android.app.Activity, url: String, onLoaded: (android.graphics.Bitmap) -> Any?) {
        network.ConnectivityUtils.runWhenConnected(activity, url, onLoaded)
    }

    /** The drawable drawn into a bitmap of its own size. */
    @JvmStatic
    fun fromDrawable(drawable: android.graphics.drawable.Drawable): android.graphics.Bitmap = drawable.toBitmap()
}
