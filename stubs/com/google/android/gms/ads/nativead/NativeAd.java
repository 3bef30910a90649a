// Stand-in for Google Mobile Ads' com.google.android.gms.ads.nativead.NativeAd: a placeholder native ad headed "Ad".
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    private static final MediaContent NO_MEDIA = new MediaContent() {
        @Override
        public float getAspectRatio() { return 0f; }

        @Override
        public boolean hasVideoContent() { return false; }

        @Override
        public Drawable getMainImage() { return null; }
    };

    private final AdListener adListener;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionReported;
    private boolean destroyed;

    /** A placeholder ad; its impressions and clicks are reported to adListener (may be null). */
    public NativeAd(AdListener adListener, ResponseInfo responseInfo) {
        this.adListener = adListener;
        this.responseInfo = responseInfo;
    }

    /**
     * A fixed headline, while every other text asset, the icon and the images stay empty; the SDK
     * returns whatever the served ad supplies.
     */
    public String getHeadline() { return "Ad"; }

    public String getBody() { return null; }

    public String getCallToAction() { return null; }

    public String getAdvertiser() { return null; }

    public String getStore() { return null; }

    public String getPrice() { return null; }

    public Double getStarRating() { return null; }

    public Image getIcon() { return null; }

    public List<Image> getImages() { return Collections.emptyList(); }

    public MediaContent getMediaContent() { return NO_MEDIA; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * Stored but never called in this stub, unlike the SDK, which calls it when the ad earns
     * revenue.
     */
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }

    public void destroy() { destroyed = true; }

    void reportImpression() {
        if (impressionReported || destroyed) return;
        impressionReported = true;
        if (adListener != null) adListener.onAdImpression();
    }

    void reportClick() {
        if (!destroyed && adListener != null) adListener.onAdClicked();
    }
}
