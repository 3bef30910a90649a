package ads.callback

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * What a screen hears about its native ad. Every member has an empty default, so a screen overrides only
 * the events it needs.
 */
interface AdCallback {
    fun onAdFailedToLoad(error: LoadAdError) {}

    /** The ad is not shown at all (ads are off for this version, or the config says not to show it). */
    fun onAdFailedToShow() {}

    fun onAdImpression() {}

    fun onAdClicked() {}

    fun onAdOpened() {}

    fun onAdClosed() {}

    fun onAdSwipeGestureClicked() {}

    /** The clickable asset views of [adView] were changed (Audience Network click limits). */
    fun onClickAreaChanged(adView: NativeAdView) {}
}
