/*
 * Reloads the banner by posting a runnable on the main thread that posts itself again after each
 * reload. start restarts the cycle and stop cancels it.
 */
package loading

import ads.BannerManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

/** Reloads a banner every [intervalMillis] while started (the config's auto reload timer). */
class BannerLoader(private val manager: BannerManager, private val intervalMillis: Long) {
    private val handler = Handler(Looper.getMainLooper())
    private val reload = object : Runnable {
        override fun run() {
            manager.adView?.loadAd(AdRequest.Builder().build())
            // Reposting keeps the reloads repeating until stop removes the runnable.
            handler.postDelayed(this, intervalMillis)
        }
    }

    fun start() {
        // Clearing first keeps repeated start calls from stacking timers. A zero or negative
        // interval leaves the banner with no reload.
        stop()
        if (intervalMillis > 0) handler.postDelayed(reload, intervalMillis)
    }

    fun stop() {
        handler.removeCallbacks(reload)
    }
}
