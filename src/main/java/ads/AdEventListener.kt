/*
 * Relays Google Mobile Ads AdListener callbacks to one of two owners, chosen by kind: a
 * BannerManager for banners, or an AdHolder for native ads. Every callback calls the superclass
 * first, then casts owner. For banners it logs under the manager's logTag and records an
 * EventTracker event keyed by adType and adTag. For native ads it updates loadState, records under
 * trackingName and, in most callbacks, forwards to the holder's callback if one is set. On a
 * successful load it also attaches a paid-event listener to the loaded AdView or native ad.
 */
package ads

import android.content.Context
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.analytics.AdAnalytics
import ads2.AdHolder
import ads2.NativeAdListener
import ads.state.AdLoadState
import revenue.AdPaidEventListener
import tracking.EventTracker

/**
 * kind 0 requires owner to be a BannerManager and any other kind an AdHolder; a mismatched owner
 * throws ClassCastException in the first callback.
 */
class AdEventListener(private val owner: Any, private val context: Context, private val adTag: String, private val kind: Int
): AdListener() {

  /**
   * The error code is appended to the event name, so code 3 is tracked as onLdFail3 for banners
   * and LdFail3 for native ads.
   */
  override fun onAdFailedToLoad(e: LoadAdError) {
    when (kind) {
        0 -> {
          super.onAdFailedToLoad(e)
          val d = owner as BannerManager
          Log.v(d.logTag, "onAdFailedToLoad")
          // Only the overlay is hidden on failure; adContainer and its children are left
          // unchanged.
          d.overlayContainer?.let { it.visibility = View.GONE }

          EventTracker.track(context, d.adType, adTag, "onLdFail" + e.code)
        }
        else -> {
          super.onAdFailedToLoad(e)
          val d = owner as AdHolder
          Log.v(d.tag, "Native ad failed to load: $e")
          // Failure clears the loading state, as onAdLoaded and onAdImpression also do for native
          // ads.
          d.loadState = AdLoadState.NOT_LOADING

          EventTracker.track(context, d.trackingName, adTag, "LdFail" + e.code)
          // The container is emptied before the callback is notified, so the callback already sees
          // an empty container.
          d.container?.removeAllViews()
          d.callback?.onAdFailedToLoad(e)
        }
    }
  }

  override fun onAdClicked() {
    when (kind) {
        0 -> {
          super.onAdClicked()
          val d = owner as BannerManager
          // Log the click event.
          Log.v(d.logTag, "onAdClicked")
          EventTracker.track(context, d.adType, adTag, "onClk")
        }
        else -> {
          super.onAdClicked()
          (owner as AdHolder).callback?.onAdClicked()
        }
    }

  }

  override fun onAdClosed() {
    when (kind) {
        0 -> {
          super.onAdClosed()
          val d = owner as BannerManager
          // Code to be executed when the user is about to return
          // to the app after tapping on an ad.
          Log.v(d.logTag, "onAdClosed")
          EventTracker.track(context, d.adType, adTag, "onClose")
        }
        else -> {
          super.onAdClosed()
          (owner as AdHolder).callback?.onAdClosed()
        }
    }
  }

  override fun onAdImpression() {
    val kindi = kind
    val adtagi = adTag
    val contexti = context
    val  oi = owner
    when (kindi) {
        0 -> {
          super.onAdImpression()
          val d = oi as BannerManager
          // Log the impression event.
          Log.v(d.logTag, "onAdImpression")
          // The banner branch also reports through logInterstitialImpression, passing the ad
          // source id of the adapter that served the ad, or null if any link in the chain is null.
          AdAnalytics.logInterstitialImpression(
            contexti,
            d.adType,
            d.adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceId
          )
          EventTracker.track(contexti, d.adType, adtagi, "onIm")
        }
        else -> {
          super.onAdImpression()
          val d = oi as AdHolder
          d.loadState = AdLoadState.NOT_LOADING
          // Native impressions are logged under adName, while tracking below uses trackingName.
          AdAnalytics.logInterstitialImpression(
            contexti,
            d.adName,
            d.nativeAd?.responseInfo?.loadedAdapterResponseInfo?.adSourceId
          )
          EventTracker.track(contexti, d.trackingName, adtagi, "OnIm")
          d.callback?.onAdImpression()
        }
    }

  }

  override fun onAdLoaded() {
    when (kind) {
        0 -> {
          super.onAdLoaded()
          val d = owner as BannerManager
          val contexti = context
          val adtagi = adTag
          Log.v(d.logTag, "onAdLoaded. isCollapse: ${d.adView?.isCollapsible} ${d.adView}")
          // Clearing the container first matters on repeated loads: if adView is still attached
          // from an earlier load, addView would throw because the view already has a parent.
          d.adContainer?.removeAllViews()
          d.adContainer?.addView(d.adView)
          EventTracker.track(contexti, d.adType, adtagi, "onLoaded")

          // The paid-event listener is set again on each load, replacing any earlier one on the
          // same AdView.
          d.adView?.setOnPaidEventListener(
            AdPaidEventListener(
              d,
              contexti,
              adtagi,
              13
            )
          )
        }
        else -> {
          super.onAdLoaded()
          val d = owner as AdHolder
          // Native load success clears loadState and tracks Loaded, but unlike the failure path it
          // does not notify the holder's callback.
          d.loadState = AdLoadState.NOT_LOADING
          EventTracker.track(context, d.trackingName, adTag, "Loaded")

          // Paid events for native ads go through NativeAdListener rather than
          // AdPaidEventListener.
          d.nativeAd?.setOnPaidEventListener(
            NativeAdListener(
              d,
              context,
              adTag
            )
          )
        }
    }
  }

  override fun onAdOpened() {
    when (kind) {
        0 -> {
          super.onAdOpened()
          val d = owner as BannerManager
          // Code to be executed when an ad opens an overlay that
          // covers the screen.
          Log.v(d.logTag, "onAdOpened")
          EventTracker.track(context, d.adType, adTag, "onOpen")
        }
        else -> {
          super.onAdOpened()
          (owner as AdHolder).callback?.onAdOpened()
        }
    }
  }

  override fun onAdSwipeGestureClicked() {
    when (kind) {
        0 -> {
          super.onAdSwipeGestureClicked()
          val d = owner as BannerManager
          // Code to be executed when the user clicks on an ad
          // that supports a swipe gesture.
          Log.v(d.logTag, "onAdSwipeGestureClicked")
          EventTracker.track(context, d.adType, adTag, "onSwipe")
        }
        else -> {
          super.onAdSwipeGestureClicked()
          (owner as AdHolder).callback?.onAdSwipeGestureClicked()
        }
    }
  }
}
