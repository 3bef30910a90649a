package router

import ads.openNextScreen
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.config.RemoteConfigKeys
import com.obvero.ui.ads.NativeFullActivity
import com.obvero.ui.update.AppUpdateActivity
import common.BitmapUtils
import navigation.IntentFactory
import remoteconfig.LanguageConfig
import utils.ViewUtils

/**
 * Where the start flow goes next. On the first run (no language chosen yet, "data" KEY_LANGUAGE) the
 * splash opens its default screen (the route its config names, else the class given: the language
 * screen); later runs go home. After the language choice the intro opens when the language screen's flow
 * names it ("intro1"), else home. The screen that leaves finishes.
 */
object NextScreenRouter {
    private const val HOME = "app@home"

    /**
     * Opens the splash's next screen; with [isNativeFull] the full-screen native ad named by the
     * interstitial config under [interKey] comes first (when it names none, the screen opens directly).
     */
    @JvmStatic
    fun goToNextScreen(
        activity: Activity,
        defaultScreenName: String?,
        defaultClass: Class<out Activity>,
        isNativeFull: Boolean,
        interKey: String,
    ) {
        if (activity.isFinishing) return
        val isFirstRun = !activity.getSharedPreferences("data", Context.MODE_PRIVATE).contains("KEY_LANGUAGE")
        val next = if (isFirstRun) {
            IntentFactory.createIntent(activity, defaultClass, defaultScreenName)
        } else {
            IntentFactory.createIntent(activity, null, HOME)
        }
        if (isNativeFull) {
            openNextScreen(activity, NativeFullActivity::class.java.name, next, interKey)
        } else {
            activity.startActivity(next)
        }
        activity.finish()
    }

    /**
     * Opens the screen after the first-run language choice: the intro when the flow names it, else home. With an update
     * the language screen found (forced or optional), the update prompt opens over it: its later button closes onto it.
     */
    @JvmStatic
    fun goToScreenAfterLanguage(activity: Activity) {
        if (activity.isFinishing) return
        val config = ViewUtils.findConfig(
            activity,
            LanguageConfig::class.java,
            RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.languageKeys?.keyScreenLanguageStart, "screen_language_start")
        )
        val route = if (config?.screenFlow?.contains("intro1") == true) "intro1" else HOME
        activity.startActivity(IntentFactory.createIntent(activity, null, route))
        if (BitmapUtils.updateState != 0) activity.startActivity(Intent(activity, AppUpdateActivity::class.java))
        activity.finish()
    }
}
