// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner that shows a plain "Ad" placeholder.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    /**
     * Stored but never called here, while Google Mobile Ads reports paid events to it.
     */
    private OnPaidEventListener onPaidEventListener;
    private ResponseInfo responseInfo;
    private boolean collapsible;
    private boolean loading;
    private boolean loaded;
    private boolean impressionReported;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /** True when the loaded banner was requested with the "collapsible" AdMob extra. */
    public boolean isCollapsible() { return loaded && collapsible; }

    public boolean isLoading() { return loading; }

    /** Loads on the main looper: a placeholder for a non-blank unit id, a "No fill" error for a blank one. */
    public void loadAd(AdRequest request) {
        // Only the collapsible extra of the request is read; no request goes out.
        Bundle extras = request == null ? null : request.getNetworkExtrasBundle(AdMobAdapter.class);
        final boolean wantsCollapsible = extras != null && extras.getString("collapsible") != null;
        loading = true;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) return;
                if (StandInAds.isBlank(adUnitId)) {
                    if (adListener != null) adListener.onAdFailedToLoad(StandInAds.noFill());
                    return;
                }
                showPlaceholder();
                collapsible = wantsCollapsible;
                responseInfo = StandInAds.responseInfo();
                loaded = true;
                impressionReported = false;
                if (adListener != null) adListener.onAdLoaded();
                reportImpressionWhenShown();
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        TextView label = StandInAds.label(getContext());
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) adListener.onAdClicked();
            }
        });
        int height = adSize == null ? ViewGroup.LayoutParams.MATCH_PARENT : adSize.getHeightInPixels(getContext());
        addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private void reportImpressionWhenShown() {
        if (!loaded || impressionReported || destroyed || !isAttachedToWindow()) return;
        impressionReported = true;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) adListener.onAdImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpressionWhenShown();
    }

    /**
     * Both do nothing here; Google Mobile Ads pauses and resumes the banner's refresh and any
     * video.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
