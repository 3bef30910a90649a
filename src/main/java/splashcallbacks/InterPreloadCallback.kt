package splashcallbacks

import com.obvero.ui.splash.SplashActivity
import preload.PreloadCallback

/** The preloaded splash interstitial: once one is ready it is shown (onAdReady); when preloading fails the screen goes on. */
class InterPreloadCallback(private val activity: SplashActivity) : PreloadCallback {
    override fun onAdsAvailable() {
        activity.onAdReady()
    }

    override fun onAdFailedToPreload() {
        activity.goToNextActivity(false)
    }
}
