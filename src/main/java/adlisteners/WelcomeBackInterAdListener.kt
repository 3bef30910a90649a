package adlisteners

import ads.listener.AdShowListener
import com.obvero.ui.welcomeback.WelcomeBackActivity

/**
 * The welcome-back interstitial: after it the screen goes on through the full-screen native ad (when the
 * config names one); when it cannot load or show, the screen just closes.
 */
class WelcomeBackInterAdListener(private val activity: WelcomeBackActivity) : AdShowListener {
    private var showFailed = false

    override fun onAdLoaded() {
        activity.interstitialLoader?.show(activity)
    }

    override fun onAdFailedToLoad() {
        activity.openNextScreen(false)
    }

    override fun onShowFailed() {
        showFailed = true
    }

    override fun onDismissed() {
        activity.openNextScreen(!showFailed)
    }
}
