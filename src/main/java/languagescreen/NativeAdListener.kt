package languagescreen

import ads.callback.AdCallback
import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.obvero.ui.language.LanguageStartActivity

/** The language screen's bottom native (ver1): when there is no ad to show, its frame is hidden. */
class NativeAdListener(private val activity: LanguageStartActivity) : AdCallback {
    override fun onAdFailedToShow() = hideAd()

    override fun onAdFailedToLoad(error: LoadAdError) = hideAd()

    private fun hideAd() {
        activity.binding.adContainer.visibility = View.GONE
    }
}
