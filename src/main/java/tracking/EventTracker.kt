package tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import utils.ViewUtils

/** The app's one analytics logger: every event goes to Firebase Analytics under a name of at most 40 characters. */
object EventTracker {

    private const val MAX_NAME = 40

    @JvmStatic
    fun logEvent(context: Context?, name: String) = logEvent(context, name, null as Bundle?)

    @JvmStatic
    fun logEvent(context: Context?, name: String, params: Bundle?) {
        context ?: return
        FirebaseAnalytics.getInstance(context).logEvent(name.take(MAX_NAME), params)
    }

    @JvmStatic
    fun logEvent(context: Context?, name: String, step: String) = logEvent(context, "${name}_$step")

    @JvmStatic
    fun logEvent(context: Context?, name: String, function: String, step: String) =
        logEvent(context, "${name}_${function}_$step")

    /** A screen's life-cycle step, named after the screen (for example "Splash_onCreate"). */
    @JvmStatic
    fun logScreenEvent(activity: Activity, step: String) =
        logEvent(activity, ViewUtils.sanitizeTag(activity.javaClass.simpleName) + "_" + step)

    @JvmStatic
    fun logStepEvent(context: Context?, key: String, function: String, step: String) = logEvent(context, key, function, step)

    @JvmStatic
    fun logUmpEvent(context: Context?, name: String) = logEvent(context, name)

    @JvmStatic
    fun track(context: Context?, name: String) = logEvent(context, name)

    @JvmStatic
    fun track(context: Context?, name: String, params: Bundle?) = logEvent(context, name, params)

    @JvmStatic
    fun track(context: Context?, name: String, function: String, step: String) = logEvent(context, name, function, step)

    @JvmStatic
    fun trackEvent(context: Context?, name: String) = logEvent(context, name)

    @JvmStatic
    fun trackEventWithParams(context: Context?, name: String, params: Bundle?) = logEvent(context, name, params)
}

/** An ad's step event from a screen: [name], [function] and [step] joined (see EventTracker.logEvent). */
fun Context.logEvent(name: String, function: String, step: String) = EventTracker.logEvent(this, name, function, step)
