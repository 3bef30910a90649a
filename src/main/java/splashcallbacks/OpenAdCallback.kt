package splashcallbacks

import ads.listener.AdShowListener
import com.obvero.ui.splash.SplashActivity

/** The splash app-open ad: when it is closed, or could not be shown, the screen goes on. */
class OpenAdCallback(private val activity: SplashActivity) : AdShowListener {
    override fun onDismissed() {
        activity.goToNextActivity(false)
    }
}
