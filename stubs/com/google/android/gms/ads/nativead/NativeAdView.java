// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAdView (the native ad's asset views).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private View iconView;
    private View advertiserView;
    private View storeView;
    private View priceView;
    private View starRatingView;
    private View imageView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View view) { headlineView = view; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View view) { bodyView = view; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public View getIconView() { return iconView; }

    public void setIconView(View view) { iconView = view; }

    public View getAdvertiserView() { return advertiserView; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public View getStoreView() { return storeView; }

    public void setStoreView(View view) { storeView = view; }

    public View getPriceView() { return priceView; }

    public void setPriceView(View view) { priceView = view; }

    public View getStarRatingView() { return starRatingView; }

    public void setStarRatingView(View view) { starRatingView = view; }

    public View getImageView() { return imageView; }

    public void setImageView(View view) { imageView = view; }

    public MediaView getMediaView() { return mediaView; }

    public void setMediaView(MediaView view) { mediaView = view; }

    /** Registers the ad: a tap on an asset view reports a click, and the impression is reported once shown. */
    public void setNativeAd(final NativeAd ad) {
        nativeAd = ad;
        if (ad == null) return;
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.reportClick();
            }
        };
        for (View v : new View[] {headlineView, bodyView, callToActionView, iconView, advertiserView,
                storeView, priceView, starRatingView, imageView, mediaView}) {
            if (v != null) v.setOnClickListener(click);
        }
        reportImpressionWhenShown();
    }

    private void reportImpressionWhenShown() {
        final NativeAd ad = nativeAd;
        if (ad == null || !isAttachedToWindow()) return;
        // The impression is reported one main-looper message after attachment, with no check of
        // how much of the view is on screen; the SDK waits until the ad is actually visible.
        post(new Runnable() {
            @Override
            public void run() {
                if (nativeAd == ad && isAttachedToWindow()) ad.reportImpression();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpressionWhenShown();
    }

    public void destroy() {
        nativeAd = null;
    }
}
