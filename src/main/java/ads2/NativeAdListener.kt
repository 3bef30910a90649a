/*
 * Handles a native ad load and its paid-revenue callbacks, writing results into the shared
 * AdHolder given at construction. On load it logs tracking steps and drops the ad if the context
 * is a finishing or destroyed Activity. Otherwise it resets loadState, counts the load, stores the
 * ad and calls show() at once when a show was requested during loading. Paid events read the
 * nativeAd field from the same holder to report the value and log revenue.
 */
package ads2

import ads.state.AdLoadState
import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import utils.ViewUtils
import app.analytics.AdAnalytics.logPaidAdRevenue
import tracking.EventTracker

class NativeAdListener(
    val context: Context,
    val state: AdHolder,
    val placementId: String
) : NativeAd.OnNativeAdLoadedListener, OnPaidEventListener {

    /**
     * Same as the primary constructor with the first two arguments swapped.
     */
    constructor(state: AdHolder, context: Context, placementId: String) : this(context, state, placementId)

    override fun onNativeAdLoaded(ad: NativeAd) {

        with(state) {

            EventTracker.logEvent(context, trackingName, placementId, "LdComp")

            val addLoadCompleteFunction = "ClOnLdCompF"
            EventTracker.logEvent(context, trackingName, placementId, addLoadCompleteFunction)

            val activity = context as? Activity

            // A context that is not an Activity gives null here, so the check is false and the
            // load proceeds.
            if (activity?.isDestroyed == true || activity?.isFinishing == true) {
                EventTracker.logEvent(context, trackingName, placementId, "ActDestroyed")

                // On this early return the ad is never stored and loadState is left unchanged.
                ad.destroy()

                return
            }

            loadState = AdLoadState.NOT_LOADING

            val onLoadCompleteFunction = "${functionPrefix}_OnLdComp"

            Log.v(tag, "Function onLoadComplete")

            EventTracker.logEvent(context, trackingName, onLoadCompleteFunction, "BeginF")

            loadedNTime += 1

            Log.v(tag, "increased loadNtime, loadedNTime = $loadedNTime")

            nativeAd = ad

            if (showImmediately) {
                EventTracker.logEvent(context, trackingName, onLoadCompleteFunction, "ShImm")

                // Cleared before show() so a pending request causes only one show.
                showImmediately = false

                show()
            } else {
                EventTracker.logEvent(context, trackingName, onLoadCompleteFunction, "NotShImm")
            }

            EventTracker.logEvent(context, trackingName, onLoadCompleteFunction, "EndF")
        }
    }

    override fun onPaidEvent(adValue: AdValue) {
        with(state) {

            // If no ad is stored, null reaches reportAdValue.
            ViewUtils.reportAdValue(nativeAd?.responseInfo?.loadedAdapterResponseInfo, adValue)

            logPaidAdRevenue(context, adId, adValue)

            EventTracker.logEvent(context, trackingName, placementId, "onPaid")
        }
    }
}
