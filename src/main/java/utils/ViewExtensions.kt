package utils

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/** A click listener that ignores a second tap within half a second. */
fun View.setSafeOnClickListener(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= 500) {
            lastClick = now
            action(it)
        }
    }
}

fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}

fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

fun <T : View> View.findChildView(id: Int): T? = findViewById(id)

/** The key shortened for event names, as [ViewUtils.normalizeKey]. */
fun String.toEventKey(): String = ViewUtils.normalizeKey(this)

/** A custom dialog's window: full screen, its bars hidden as the other dialogs do. */
fun android.view.Window.configureCustomDialog() {
    ViewUtils.hideSystemBars(this)
}

/** The Parcelable under [key] as [type], on every API level. */
fun <T : android.os.Parcelable> android.os.Bundle.getParcelableCompat(key: String, type: Class<T>): T? =
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, type)
    } else {
        @Suppress("DEPRECATION")
        getParcelable(key) as? T
    }

/** [json] read into [type] with Gson; null when it is blank or unreadable. */
fun <T> parseJson(type: Class<T>, json: String?): T? {
    if (json.isNullOrBlank()) return null
    return try {
        com.google.gson.Gson().fromJson(json, type)
    } catch (e: Exception) {
        null
    }
}

/** Lets [window]'s content draw behind the system bars. */
fun applyEdgeToEdge(window: android.view.Window) {
    androidx.core.view.WindowCompat.setDecorFitsSystemWindows(window, false)
}

/** The drawable resource [id], or null when there is none. */
fun android.content.Context.loadDrawable(id: Int): android.graphics.drawable.Drawable? =
    androidx.core.content.ContextCompat.getDrawable(this, id)

/** Takes [fragment] off this screen (when it is on it). */
fun androidx.fragment.app.FragmentActivity.removeFragment(fragment: androidx.fragment.app.Fragment) {
    if (fragment.isAdded) supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
}
