package revenue

import ads.BannerManager
import ads.preload.InterPreloadModel
import android.app.Activity
import android.content.Context
import app.analytics.AdAnalytics
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd
import tracking.EventTracker
import utils.ViewUtils

/**
 * Reports an ad's paid events: the value with its ad source, the revenue events of AdAnalytics under
 * [adName], and an "onPaid" step under [adTag].
 */
class AdPaidEventListener(
    private val context: Context,
    private val adName: String,
    private val adTag: String,
    private val responseInfo: () -> ResponseInfo? = { null },
) : OnPaidEventListener {

    /** A banner's paid events, named after its ad type ([kind] 13 is the banner). */
    constructor(owner: BannerManager, context: Context, adTag: String, kind: Int) :
        this(context, owner.adType, adTag, { owner.adView?.responseInfo })

    /** A preloaded interstitial's paid events, named after its config. */
    constructor(ad: InterstitialAd, activity: Activity, config: InterPreloadModel) :
        this(activity, config.adName, ViewUtils.sanitizeTag(activity.javaClass.simpleName), { ad.responseInfo })

    override fun onPaidEvent(adValue: AdValue) {
        ViewUtils.reportAdValue(responseInfo()?.loadedAdapterResponseInfo, adValue)
        AdAnalytics.logPaidAdRevenue(context, adName, adValue)
        EventTracker.track(context, ViewUtils.normalizeKey(adName), adTag, "onPaid")
    }
}
