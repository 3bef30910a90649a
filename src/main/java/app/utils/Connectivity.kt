package app.utils

import android.app.Activity
import android.graphics.Bitmap
import network.ConnectivityUtils

/** Loads the picture at url as a bitmap when there is a network (ConnectivityUtils.runWhenConnected). */
fun Activity.runIfConnected(url: String, onLoaded: (Bitmap) -> Any?) {
    ConnectivityUtils.runWhenConnected(this, url, onLoaded)
}
