// Stand-in for Meta Audience Network's com.facebook.ads.AudienceNetworkAds (SDK start-up).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {}

    /** Completes on the main looper with success. */
    public static void initialize(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> initialized = true);
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }
}
