package utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Environment
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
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

    /** Loads the file or uri at [path] into [view] with Glide, then calls [onLoaded] or [onFailed]. */
    @JvmStatic
    fun loadImage(view: ImageView, path: String, onLoaded: () -> Unit, onFailed: () -> Unit) {
        Glide.with(view).load(path).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onFailed()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onLoaded()
                return false
            }
        }).into(view)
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
