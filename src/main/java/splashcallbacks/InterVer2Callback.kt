package splashcallbacks

import ads.listener.AdShowListener
import com.obvero.ui.splash.SplashActivity

/**
 * The splash interstitial loaded on the spot: a loaded ad is shown (onAdReady); a failed load goes on at
 * once; after the ad the next screen opens through the full-screen native when one follows the ad.
 */
class InterVer2Callback(private val activity: SplashActivity) : AdShowListener {
    private var showFailed = false

    override fun onAdLoaded() {
        activity.onAdReady()
    }

    override fun onAdFailedToLoad() {
        activity.goToNextActivity(false)
    }

    override fun onShowFailed() {
        showFailed = true
    }

    override fun onDismissed() {
        activity.goToNextActivity(!showFailed)
    }
}
