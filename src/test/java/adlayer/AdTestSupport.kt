package adlayer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import helper.VersionGate
import org.json.JSONObject
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** Serves [entries] (key to JSON string) as the fetched Remote Config and activates them. */
fun remoteConfig(vararg entries: Pair<String, String>) {
    val file = File.createTempFile("remote_config", ".json")
    file.deleteOnExit()
    file.writeText(JSONObject(mapOf(*entries)).toString())
    System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
    FirebaseRemoteConfig.getInstance().fetchAndActivate()
    ShadowLooper.idleMainLooper()
}

/** Ads on (as after a passed signing and version check), no events yet; [clearAds] undoes it. */
fun allowAds() {
    VersionGate.isValidVersion = true
    FirebaseAnalytics.loggedEvents.clear()
}

fun clearAds() {
    VersionGate.isValidVersion = false
    System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
}

fun eventNames(): List<String> = FirebaseAnalytics.loggedEvents.map { it.name }

/** The first view of type [T] under this view (itself included, depth first), or null. */
inline fun <reified T : View> View.findFirst(): T? = findFirst(this, T::class.java)

fun <T : View> findFirst(view: View, type: Class<T>): T? {
    if (type.isInstance(view)) return type.cast(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) findFirst(view.getChildAt(i), type)?.let { return it }
    return null
}

/** The full-screen "Ad" placeholder over [activity], or null. */
fun Activity.fullScreenAd(): View? = window.decorView.findViewById(android.R.id.closeButton)
