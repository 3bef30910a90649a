// Stand-in for Google Mobile Ads' com.google.android.gms.ads.appopen.AppOpenAd: a full-screen "Ad" placeholder.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;

public class AppOpenAd {
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    private final String adUnitId;
    private final ResponseInfo responseInfo = StandInAds.responseInfo();
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    AppOpenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads on the main looper: an ad for a non-blank unit id, a "No fill" error for a blank one. */
    public static void load(Context context, final String adUnitId, AdRequest request,
                            final AppOpenAdLoadCallback callback) {
        // The context and request are never read here, so the result depends on the unit id alone;
        // the SDK sends the request and can also fail for network or inventory reasons.
        StandInAds.post(() -> {
            if (StandInAds.isBlank(adUnitId)) {
                callback.onAdFailedToLoad(StandInAds.noFill());
            } else {
                callback.onAdLoaded(new AppOpenAd(adUnitId));
            }
        });
    }

    public String getAdUnitId() { return adUnitId; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    public FullScreenContentCallback getFullScreenContentCallback() { return fullScreenContentCallback; }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) { fullScreenContentCallback = callback; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    /** Covers the activity with the placeholder until it is tapped; an ad shows once. */
    public void show(Activity activity) {
        if (shown) {
            StandInAds.post(() -> {
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", StandInAds.DOMAIN));
                }
            });
            return;
        }
        shown = true;
        StandInAds.showFullScreenAd(activity, () -> fullScreenContentCallback);
    }
}
