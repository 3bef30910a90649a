package network

import android.content.Context
import android.net.ConnectivityManager
import imaging.loadImage

/** Network state for the screens and the ad layer. */
object ConnectivityUtils {

    /** True when the device has a connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * With a network, loads the picture at url as a bitmap and hands it to onLoaded on the main
     * thread; without one, says so and loads nothing.
     */
    @JvmStatic
    fun runWhenConnected(activity: android.app.Activity, url: String?, onLoaded: (android.graphics.Bitmap) -> Any?) {
        if (!isNetworkAvailable(activity)) {
            android.widget.Toast.makeText(activity, activity.getString(com.brilavo.superzoomcamera.R.string.something_went_wrong), android.widget.Toast.LENGTH_SHORT).show()
            return
        }
        activity.loadImage(url.toString(), onLoaded)
    }
}
