package ads.home

import ads.listener.AdShowListener
import ads.preload.InterPreloadModel
import android.app.Activity
import android.util.Log
import app.analytics.AdAnalytics
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import preload.AdManager
import tracking.EventTracker
import utils.ViewUtils

/**
 * The events of one preloaded interstitial shown at [position]: the caller's [listener] hears the result
 * and the pending screen opens after the ad (or as it shows, when the config asks for the next screen
 * before the ad closes).
 */
class FullScreenCallback(
    private val listener: AdShowListener,
    private val config: InterPreloadModel,
    private val activity: Activity,
    private val position: String,
    private val interstitialAd: InterstitialAd,
) : FullScreenContentCallback() {

    private val key = ViewUtils.normalizeKey(position)
    private val tag = ViewUtils.sanitizeTag(activity.javaClass.simpleName)

    override fun onAdShowedFullScreenContent() {
        Log.v("InterPreload", "${config.adName} showed")
        EventTracker.track(activity, key, tag, "onShFull")
        if (config.isShowNextActivityBeforeAd) AdManager.openNextActivity(activity, position)
    }

    override fun onAdImpression() {
        AdAnalytics.logInterstitialImpression(
            activity,
            config.adName,
            interstitialAd.responseInfo?.loadedAdapterResponseInfo?.adSourceId
        )
        EventTracker.track(activity, key, tag, "onIm")
    }

    override fun onAdClicked() {
        EventTracker.track(activity, key, tag, "onClk")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.v("InterPreload", "${config.adName} dismissed")
        EventTracker.track(activity, key, tag, "onDism")
        listener.onDismissed()
        if (!config.isShowNextActivityBeforeAd) AdManager.openNextActivity(activity, position)
    }

    // The same order as when no ad was ready: failure, dismissal, then the next screen.
    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        Log.v("InterPreload", "${config.adName} failed to show: $error")
        EventTracker.track(activity, key, tag, "onShFail" + error.code)
        AdManager.dialog?.dismiss()
        listener.onShowFailed()
        listener.onDismissed()
        AdManager.openNextActivity(activity, position)
    }
}
