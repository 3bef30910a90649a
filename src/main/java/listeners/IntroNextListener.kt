package listeners

import ads.listener.AdShowListener
import com.obvero.ui.splash.SplashActivity

/** After the splash's preloaded interstitial (shown or not), the splash goes on to the next screen. */
class IntroNextListener(private val activity: SplashActivity, val kind: Int) : AdShowListener {
    override fun onDismissed() {
        activity.goToNextActivity(false)
    }
}
