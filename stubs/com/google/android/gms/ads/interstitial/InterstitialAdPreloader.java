// Stand-in for Google Mobile Ads' com.google.android.gms.ads.interstitial.InterstitialAdPreloader: keeps loaded ads per preload id.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.preload.PreloadCallbackV2;
import com.google.android.gms.ads.preload.PreloadConfiguration;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class InterstitialAdPreloader {
    private static final Map<String, Slot> SLOTS = new HashMap<>();

    private InterstitialAdPreloader() {}

    private static final class Slot {
        final String id;
        final PreloadConfiguration config;
        final PreloadCallbackV2 callback;
        final ArrayDeque<InterstitialAd> ready = new ArrayDeque<>();
        int pending;

        Slot(String id, PreloadConfiguration config, PreloadCallbackV2 callback) {
            this.id = id;
            this.config = config;
            this.callback = callback;
        }

        void fill() {
            while (ready.size() + pending < Math.max(1, config.getBufferSize())) {
                pending++;
                InterstitialAd.load(null, config.getAdUnitId(), config.getAdRequest(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        pending--;
                        if (SLOTS.get(id) != Slot.this) return;
                        ready.add(ad);
                        if (callback != null) callback.onAdsAvailable(id);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        pending--;
                        if (SLOTS.get(id) == Slot.this && callback != null) callback.onAdFailedToPreload(id, error);
                    }
                });
            }
        }
    }

    /** Starts keeping ads loaded for preloadId; false when it is already started. */
    public static boolean start(String preloadId, PreloadConfiguration config) {
        return start(preloadId, config, null);
    }

    /** As start(preloadId, config), reporting each loaded ad and each failed load to callback (may be null). */
    public static boolean start(String preloadId, PreloadConfiguration config, PreloadCallbackV2 callback) {
        if (SLOTS.containsKey(preloadId)) return false;
        Slot slot = new Slot(preloadId, config, callback);
        SLOTS.put(preloadId, slot);
        slot.fill();
        return true;
    }

    public static boolean isAdAvailable(String preloadId) {
        Slot slot = SLOTS.get(preloadId);
        return slot != null && !slot.ready.isEmpty();
    }

    /** Takes a loaded ad (or null when none is ready) and starts loading its replacement. */
    public static InterstitialAd pollAd(String preloadId) {
        Slot slot = SLOTS.get(preloadId);
        if (slot == null) return null;
        InterstitialAd ad = slot.ready.poll();
        if (ad != null) slot.fill();
        return ad;
    }

    public static void destroy(String preloadId) {
        SLOTS.remove(preloadId);
    }

    public static void destroyAll() {
        SLOTS.clear();
    }
}
