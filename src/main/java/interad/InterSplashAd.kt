package interad

import ads.listener.AdShowListener
import app.ui.dialog2.FullscreenDialog
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import helper.VersionGate
import revenue.AdPaidEventListener
import tracking.EventTracker
import utils.ViewUtils

/**
 * An interstitial loaded on the spot (the splash, intro and welcome-back screens when they do not
 * preload): [load] it, then [show] it. [adCallback] hears the load result and, through onDismissed, when
 * the screen may go on: after the ad closes, or as soon as it shows when [isShowNextActivityBeforeAd].
 */
class InterSplashAd(val adId: String, val adName: String) {
    var isShow = true
    var isShowNextActivityBeforeAd = false

    /** Covers the screen with the loading dialog for a second before the ad. */
    var loadingEnabled = true

    /** Loads the next ad once this one has closed. */
    var reloadEnabled = false
    var adCallback: AdShowListener? = null

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private val key = ViewUtils.normalizeKey(adName)

    /** Loads the ad; with isShow off or ads off, adCallback hears a failed load at once. */
    fun load(activity: Activity) {
        if (!isShow || !VersionGate.isValidVersion) {
            adCallback?.onAdFailedToLoad()
            return
        }
        if (isLoading || interstitialAd != null) return
        isLoading = true
        val tag = ViewUtils.sanitizeTag(activity.javaClass.simpleName)
        EventTracker.track(activity, key, tag, "Load")
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                isLoading = false
                interstitialAd = ad
                EventTracker.track(activity, key, tag, "onLoaded")
                adCallback?.onAdLoaded()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                Log.v("InterSplashAd", "$adName failed to load: $error")
                EventTracker.track(activity, key, tag, "onLdFail" + error.code)
                adCallback?.onAdFailedToLoad()
            }
        })
    }

    /** Shows the loaded ad over [activity]; with none (or ads off), adCallback hears the failure and goes on. */
    fun show(activity: Activity) {
        val ad = interstitialAd
        if (ad == null || !isShow || !VersionGate.isValidVersion) {
            adCallback?.onShowFailed()
            adCallback?.onDismissed()
            return
        }
        interstitialAd = null
        val tag = ViewUtils.sanitizeTag(activity.javaClass.simpleName)
        ad.setOnPaidEventListener(AdPaidEventListener(activity, adName, tag) { ad.responseInfo })
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                EventTracker.track(activity, key, tag, "onShFull")
                if (isShowNextActivityBeforeAd) adCallback?.onDismissed()
            }

            override fun onAdDismissedFullScreenContent() {
                EventTracker.track(activity, key, tag, "onDism")
                if (!isShowNextActivityBeforeAd) adCallback?.onDismissed()
                if (reloadEnabled) load(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                EventTracker.track(activity, key, tag, "onShFail" + error.code)
                adCallback?.onShowFailed()
                adCallback?.onDismissed()
            }
        }
        if (!loadingEnabled) {
            ad.show(activity)
            return
        }
        val dialog = try {
            FullscreenDialog(activity).also { it.show() }
        } catch (e: Exception) {
            null
        }
        Handler(Looper.getMainLooper()).postDelayed({
            dialog?.dismiss()
            ad.show(activity)
        }, 1000L)
    }
}
