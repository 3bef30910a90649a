package utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson

/** The view, config and naming helpers the screens share. */
object ViewUtils {

    /** The view with [id] under [root] (the root itself included), or null. */
    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? {
        if (root == null) return null
        if (root.id == id) return root
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }

    @JvmStatic
    fun setOnClick(view: View?, action: () -> Unit) {
        view?.setOnClickListener { action() }
    }

    @JvmStatic
    fun setOnClick(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }

    @JvmStatic
    fun show(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** Full screen: status and navigation bars hidden, shown again by a swipe. */
    @JvmStatic
    fun hideSystemBars(window: Window) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @JvmStatic
    fun getDrawableCompat(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

    /** The Remote Config JSON under [key] read into [type]; null when the key is blank, unset or unreadable. */
    @JvmStatic
    fun <T> findConfig(context: Context, type: Class<T>, key: String?): T? {
        if (key.isNullOrBlank()) return null
        val json = FirebaseRemoteConfig.getInstance().getString(key)
        if (json.isBlank()) return null
        return try {
            Gson().fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    /** Shortens an ad or config key for event names (for example "ad_native_splash" to "adNtSpl"). */
    @JvmStatic
    fun normalizeKey(key: String?): String = (key ?: "")
        .replace("_", "")
        .replace("fullscreen", "Fs")
        .replace("screen", "Scr")
        .replace("banner", "Bn")
        .replace("collapsible", "Col")
        .replace("adaptive", "Adapt")
        .replace("bottom", "Bot")
        .replace("splash", "Spl")
        .replace("inter", "In")
        .replace("native", "Nt")
        .replace("language", "Lang")
        .replace("welcomeback", "Wcb")
        .replace("config", "Cf")
        .replace("resume", "Rs")
        .replace("update", "Upd")
        .replace("exit", "Ex")
        .replace("feedback", "fb")
        .replace("permission", "per")
        .replace("intro", "Int")

    /** Shortens a screen's class name for event names (for example "MainActivity" to "Main"). */
    @JvmStatic
    fun sanitizeTag(name: String): String = name
        .replace("Activity", "")
        .replace("Dialog", "Dl")
        .replace("BottomSheet", "Bsh")
        .replace("Language", "Lang")
        .replace("WelcomeBack", "Wcb")
        .replace("AppUpdate", "upt")
        .replace("Custom", "Ct")
        .replace("Permission", "Per")
        .replace("Update", "Upd")

    /** Logs a paid ad event's value with the ad source that served it. */
    @JvmStatic
    fun reportAdValue(info: com.google.android.gms.ads.AdapterResponseInfo?, value: com.google.android.gms.ads.AdValue) {
        android.util.Log.d(
            "AdValue",
            "${info?.adSourceName} (${info?.adSourceId}): ${value.valueMicros} micros ${value.currencyCode}"
        )
    }

    /** A copy of [src] drawn through [matrix]; null when the bitmap has no config. */
    @JvmStatic
    fun applyColorMatrix(src: android.graphics.Bitmap, matrix: android.graphics.ColorMatrix): android.graphics.Bitmap? {
        val config = src.config ?: return null
        val bmp = android.graphics.Bitmap.createBitmap(src.width, src.height, config)
        val paint = android.graphics.Paint().apply { colorFilter = android.graphics.ColorMatrixColorFilter(matrix) }
        android.graphics.Canvas(bmp).drawBitmap(src, 0f, 0f, paint)
        return bmp
    }

    /**
     * The back camera's photo sizes (largest first, one per pixel count) whose ratio is the preview's
     * [ratio] (the screen's for FULL).
     */
    @JvmStatic
    fun resolutionsFor(context: Context, ratio: app.camera.AspectRatio): List<android.util.Size> {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
        val id = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(android.hardware.camera2.CameraCharacteristics.LENS_FACING) ==
                android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK
        } ?: manager.cameraIdList.firstOrNull() ?: return emptyList()
        val sizes = app.camera.PreviewSizes().apply { updateSizes(manager.getCameraCharacteristics(id)) }.sizes
        val metrics = context.resources.displayMetrics
        val target = when (ratio) {
            app.camera.AspectRatio.RATIO_1_1 -> 1.0
            app.camera.AspectRatio.RATIO_4_3 -> 4.0 / 3.0
            app.camera.AspectRatio.RATIO_16_9 -> 16.0 / 9.0
            app.camera.AspectRatio.FULL -> maxOf(metrics.widthPixels, metrics.heightPixels).toDouble() /
                minOf(metrics.widthPixels, metrics.heightPixels).coerceAtLeast(1)
        }
        return sizes.filter {
            kotlin.math.abs(maxOf(it.width, it.height).toDouble() / minOf(it.width, it.height) - target) < 0.01
        }
    }

    /** A status label's message is over: it is hidden, its alpha and offset back at rest for the next show. */
    @JvmStatic
    fun refreshStatus(view: android.widget.TextView) {
        hide(view)
        view.alpha = 1f
        view.translationY = 0f
    }

    /** Readies a bar for a panel shown in its place: the bar leaves the screen. */
    @JvmStatic
    fun prepareView(view: View?) {
        gone(view)
    }

    /** Takes [fragment] off [activity] (when it is on it). */
    @JvmStatic
    fun removeFragment(activity: androidx.fragment.app.FragmentActivity, fragment: androidx.fragment.app.Fragment) {
        activity.removeFragment(fragment)
    }
}
