// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds (SDK start-up).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    /** Completes on the main looper with success. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        // Nothing is started here, unlike the real MobileAds.initialize, which starts the SDK and
        // its mediation adapters before reporting.
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
