// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader: loads placeholder native ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public boolean isLoading() { return loading; }

    /** Loads on the main looper: a native ad headed "Ad" for a non-blank unit id, a "No fill" error for a blank one. */
    public void loadAd(AdRequest request) {
        // The request is ignored and nothing is fetched; only a blank unit id makes this load
        // fail.
        loading = true;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (StandInAds.isBlank(adUnitId)) {
                    if (adListener != null) adListener.onAdFailedToLoad(StandInAds.noFill());
                    return;
                }
                NativeAd ad = new NativeAd(adListener, StandInAds.responseInfo());
                if (nativeListener != null) nativeListener.onNativeAdLoaded(ad);
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are ignored here, whereas Google Mobile Ads applies them to the native ads
         * it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
