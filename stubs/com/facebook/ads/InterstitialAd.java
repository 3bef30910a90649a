// Stand-in for Meta Audience Network's com.facebook.ads.InterstitialAd: a full-screen "Ad" placeholder.
package com.facebook.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.ads.StandInAds;

public class InterstitialAd implements Ad {
    /** What loadAd is given: the listener to report to. */
    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        InterstitialAdLoadConfigBuilder() {}

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    /** Loads on the main looper: an ad for a non-blank placement id, a "No fill" error for a blank one. */
    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config == null ? null : config.listener;
        loaded = false;
        StandInAds.post(() -> {
            if (destroyed) return;
            if (StandInAds.isBlank(placementId)) {
                if (listener != null) listener.onError(this, AdError.NO_FILL);
                return;
            }
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() { return loaded; }

    /** Covers the ad's activity with the placeholder until it is tapped; false when not loaded or no activity. */
    public boolean show() {
        if (!loaded || destroyed) return false;
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // Here only an Activity reached through ContextWrapper base contexts can host the ad,
        // while Audience Network starts its own activity, so other contexts work there.
        boolean shown = StandInAds.showFullScreen(c instanceof Activity ? (Activity) c : null, () -> {
            if (listener != null) {
                listener.onInterstitialDisplayed(this);
                listener.onLoggingImpression(this);
            }
        }, () -> {
            if (listener != null) listener.onInterstitialDismissed(this);
        });
        if (shown) loaded = false;
        return shown;
    }

    @Override
    public String getPlacementId() { return placementId; }

    @Override
    public boolean isAdInvalidated() { return destroyed; }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
