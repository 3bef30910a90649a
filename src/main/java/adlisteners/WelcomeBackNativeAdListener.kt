package adlisteners

import ads.callback.AdCallback
import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.obvero.ui.welcomeback.WelcomeBackActivity
import databinding.ActivityWelcomeBackBinding

/**
 * The welcome-back native ad, by [kind]: 0 the ad of the ad helper (ver1, its events), 1 the ad loaded by
 * the screen (ver2, its close listener). When there is no ad to show, its frame is hidden.
 */
class WelcomeBackNativeAdListener(private val activity: WelcomeBackActivity, val kind: Int) : AdCallback, () -> Unit {

    override fun onAdFailedToShow() = hideAd()

    override fun onAdFailedToLoad(error: LoadAdError) = hideAd()

    override fun invoke() = hideAd()

    private fun hideAd() {
        (activity.binding as ActivityWelcomeBackBinding).layoutAd.visibility = View.GONE
    }
}
