// Stand-in for Google Mobile Ads' com.google.android.gms.ads.preload.PreloadCallbackV2 (preloader events).
package com.google.android.gms.ads.preload;

import com.google.android.gms.ads.AdError;

public abstract class PreloadCallbackV2 {
    /** An ad for preloadId is ready to be polled. */
    public void onAdsAvailable(String preloadId) {}

    /** A load for preloadId failed. */
    public void onAdFailedToPreload(String preloadId, AdError error) {}
}
