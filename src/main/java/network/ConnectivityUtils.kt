package network

import android.content.Context
import android.net.ConnectivityManager

/** Network state for the screens and the ad layer. */
object ConnectivityUtils {

    /** True when the device has a connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
