/*
 * Turns the load, error, display, dismiss, click and impression callbacks of one named
 * interstitial into slot state, flags on InterFanManager and tracked events. A successful load
 * stores the ad given at construction on the slot and clears its loading state. In load_and_show
 * mode it then asks InterFanManager to show the ad at once. Every callback logs and reports an
 * event under the same source and ad unit id.
 */
package ads.interstitial

import ads.model.AdSlot
import ads.state.AdLoadState
import tracking.EventTracker
import android.app.Activity
import android.content.Context
import android.util.Log
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener

/**
 * The slot gets interstitialAd from this constructor, not the ad argument of the callback, so the
 * listener should be registered on that same instance.
 */
class InterFanInterstitialListener(
    private val adName: String,
    private val adSlot: AdSlot,
    private val context: Context,
    private val source: String,
    private val adUnitId: String,
    private val interstitialAd: InterstitialAd? // Truyền interstitialAd vào
) : InterstitialAdListener {

    override fun onAdLoaded(ad: com.facebook.ads.Ad?) {
        Log.v("InterFanManagerTag", "$adName ad loaded")
        adSlot.interstitialAd = interstitialAd
        adSlot.loadState = AdLoadState.NOT_LOADING
        EventTracker.track(context, source, adUnitId, "onLoaded")
        // Lowercased so any capitalisation of the configured mode, for example "LOAD_AND_SHOW",
        // still matches.
        val mode = adSlot.adMode.lowercase()

        if (mode == "load_and_show") {
            // A context that is not an Activity is passed as null instead of failing the cast.
            InterFanManager.showAd(
                context as? Activity,
                adName,
                null
            )
        }
    }

    override fun onError(ad: com.facebook.ads.Ad?, adError: AdError?) {
        Log.v("InterFanManagerTag", "$adName error ${adError?.errorCode}: ${adError?.errorMessage}")
        // The reference is dropped and the state reset so a later load can start again. The error
        // code becomes part of the event name: code 1001 gives "onLdFail1001", and a null error
        // gives "onLdFailnull".
        adSlot.interstitialAd = null
        adSlot.loadState = AdLoadState.NOT_LOADING
        EventTracker.track(context, source, adUnitId, "onLdFail${adError?.errorCode}")
    }

    override fun onInterstitialDismissed(ad: com.facebook.ads.Ad?) {

        Log.v("InterFanManagerTag", "$adName Interstitial Dismissed")
        // The showing flag is cleared before handleCooldown is called with this ad's name.
        InterFanManager.isInterstitialShowing = false
        InterFanManager.handleCooldown(context, adName)
        Log.d("InterFanManagerTag", "Quảng cáo $adName đã bị đóng.")
        EventTracker.track(context, source, adUnitId, "onDism")

    }

    override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad?) {
        Log.v("InterFanManagerTag", "$adName Interstitial Displayed")
        EventTracker.track(context, source, adUnitId, "onShFull")
        // Only this callback sets isInterstitialDisplayed; nothing in this listener sets it back
        // to false.
        InterFanManager.isInterstitialDisplayed = true
    }

    override fun onAdClicked(ad: com.facebook.ads.Ad?) {
        Log.v("InterFanManagerTag", "$adName Ad Clicked")
        EventTracker.track(context, source, adUnitId, "onClk")
    }

    override fun onLoggingImpression(ad: com.facebook.ads.Ad?) {
        Log.v("InterFanManagerTag", "$adName Logging Impression")
        EventTracker.track(context, source, adUnitId, "onIm")
    }
}
