package splashcallbacks

import com.obvero.ui.splash.SplashActivity
import tracking.EventTracker

/**
 * The splash screen's timers, by [kind]: 0 remote config and consent took too long (go on without ads
 * unless the ad setup already ran), 1 the in-screen ad has had its time (load the full-screen ad),
 * 2 the post-ad delay is over and 3 the next-screen timeout ran out (go on), 4 the wait for the
 * full-screen ad while the native shows ran out (show it if it is ready).
 */
class SplashTimeoutRunnable(private val activity: SplashActivity, private val kind: Int) : Runnable {

    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind) {
            0 -> {
                activity.isTimeOutForUmpRemote = true
                EventTracker.logEvent(activity, "SplHdlTiO_TimeOut")
                if (!activity.isInitAd) activity.goToNextActivity(false)
            }
            1 -> activity.loadFullScreenAd()
            2, 3 -> activity.goToNextActivity(false)
            else -> activity.onAdReady()
        }
    }
}
