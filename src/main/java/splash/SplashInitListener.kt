package splash

import com.obvero.ui.splash.SplashActivity
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class SplashInitListener(
    val activity: SplashActivity,
    val route: String,
    val mode: Int
) : OnInitializationCompleteListener {

    /**
     * Both branches call initAds2(route), so mode does not change the outcome, and status is never
     * read.
     */
    override fun onInitializationComplete(status: InitializationStatus) {
        when (mode) {
            0 -> {
                activity.initAds2(route)
            }

            else -> {
                activity.initAds2(route)
            }
        }
    }

}
