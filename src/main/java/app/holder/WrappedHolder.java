/*
 * Packs several unrelated roles into one object: the constructor records a role code in kind and
 * stores that role's object in target. Kinds 4 and 5 wrap an Android ContentInfo builder or a
 * built ContentInfo, and kind 9 wraps an InputContentInfo. The other roles are a gyroscope
 * listener that drives a VideoActivity's overlay panels, a bidding-token callback that forwards to
 * SignalCallbacks, and a View whose soft keyboard is hidden. Each method casts target to its own
 * role's type, so a caller must only use the methods that match the constructor it chose; any
 * other call throws ClassCastException.
 */
package app.holder;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.view.ContentInfoCompat;

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineHorizontalView;
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineVerticalView;
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity;

import app.capture.GyroscopeHorizontalUpdater;
import app.capture.GyroscopeVerticalUpdater;
import sensors.GyroscopeListener;
import app.ui.binding.CameraOverlayBinding;
import app.ui.binding.GyroscopePanelBinding;

import java.util.Objects;

public class WrappedHolder implements BiddingTokenCallback, GyroscopeListener {

    // Selects which of the merged roles this instance plays.
    public final int kind;

    /**
     * The object whose type depends on kind. It is null after the no-argument constructor, and the
     * caller sets it with the two-argument constructor.
     */
    public Object target;


    public WrappedHolder() {
        // Leaves target null; none of the methods here gives kind 14 a role of its own.
        this.kind = 14;
    }

    public WrappedHolder(Object t, int p) {
        this.kind = p;
        this.target = t;
    }

    public WrappedHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 9;
        this.target = new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * Kind 5 holds a finished ContentInfo, which the getters and toString read.
     */
    public WrappedHolder(ContentInfo details) {
        this.kind = 5;
        // Throws NullPointerException for a null argument, so a kind-5 holder never holds null.
        Objects.requireNonNull(details);
        this.target = (ContentInfo) details;
    }

    /**
     * Kind 4 holds a mutable builder, which setLinkUri, setExtras, setFlags and build use.
     */
    public WrappedHolder(ClipData clip, int source) {
        this.kind = 4;
        this.target = new ContentInfo.Builder(clip, source);
    }

    public WrappedHolder(ContentInfoCompat builder) {
        this.kind = 4;
        ContentInfo info = builder.toContentInfo();
        // Fails at once if the conversion gives null, rather than later inside the builder.
        Objects.requireNonNull(info);
        this.target = new ContentInfo.Builder((ContentInfo) info);
    }


    /**
     * Handles each axis the same way: x drives the left panel and y drives the right. A reading
     * within ±1 picks the first color and fades the lines to 0. A reading within ±12 but outside
     * ±1 picks the second color and fades them to 1. A reading outside ±12 hides them at once and
     * starts no zoom animation, but the tint is still applied. For example, x = 5 gives the second
     * color and alpha 1, and the target is -5. If lastZoom is 0, the gap is 5, which is at least
     * 0.5, so an animation runs from 0 to -5 over 150 ms.
     */
    @Override
    public void onGyroscopeChanged(float x, float y) {
        VideoActivity activity = (VideoActivity) this.target;
        VideoActivity.Companion companion = VideoActivity.Companion;
        boolean isVerticalCloseToCenter = -1.0F <= x && x <= 1.0F;
        // Despite its name, this is true when the reading lies inside ±12.
        boolean isVerticalDeviationBig = -12.0F <= x && x <= 12.0F;
        int newVerticalColor = isVerticalCloseToCenter ? activity.getColor(2131034151) : activity.getColor(2131035274);
        float targetVerticalAlpha = (!isVerticalCloseToCenter && isVerticalDeviationBig) ? 1.0F : 0.0F;

        CameraOverlayBinding binding = (CameraOverlayBinding) activity.getBinding();
        GyroscopePanelBinding leftPanel = binding.leftPanel;
        View line1OfLeft = leftPanel.line1;
        GyroscopeLineVerticalView verticalLine = (GyroscopeLineVerticalView) leftPanel.line2;
        View line3OfLeft = leftPanel.line3;
        if (!isVerticalDeviationBig) {
            line3OfLeft.setAlpha(0.0F);
            verticalLine.setAlpha(0.0F);
            line1OfLeft.setAlpha(0.0F);
        } else {
            line3OfLeft.animate().alpha(targetVerticalAlpha).setDuration(100L).start();
            verticalLine.animate().alpha(targetVerticalAlpha).setDuration(100L).start();
            line1OfLeft.animate().alpha(targetVerticalAlpha).setDuration(100L).start();
        }
        if (isVerticalDeviationBig) {
            float targetZoom = -x;
            // Readings closer than 0.5 to the last target are ignored. For example, with lastZoom
            // 0 and x = 0.3 the gap is 0.3, so no new animator starts.
            if (Math.abs(activity.getLastZoom() - targetZoom) >= 0.5F) {
                ValueAnimator zoomAnimator = activity.getFadeAnimator();
                if (zoomAnimator != null) {
                    // Cancels the previous animation so two animators never update the same panel
                    // at once.
                    zoomAnimator.cancel();
                }
                ValueAnimator newAnimator = ValueAnimator.ofFloat(new float[]{activity.getLastZoom(), targetZoom});
                newAnimator.setDuration(150L);
                newAnimator.setInterpolator(new DecelerateInterpolator());
                newAnimator.addUpdateListener(new GyroscopeVerticalUpdater(leftPanel, 1));
                newAnimator.start();
                activity.setFadeAnimator(newAnimator);
                // Stores the target, not the animated value, so the next reading is compared
                // against where the line is heading.
                activity.setLastZoom(targetZoom);
            }
        }

        companion.tintBackground(newVerticalColor, line3OfLeft);
        companion.tintBackground(newVerticalColor, line1OfLeft);
        verticalLine.setLineColor(newVerticalColor);

        // Reuses the left-axis variables for y, so from here they describe the horizontal axis.
        isVerticalCloseToCenter = -1.0F <= y && y <= 1.0F;
        isVerticalDeviationBig = -12.0F <= y && y <= 12.0F;
        int newHorizontalColor = isVerticalCloseToCenter ? activity.getColor(2131034151) : activity.getColor(2131035274);
        targetVerticalAlpha = (!isVerticalCloseToCenter && isVerticalDeviationBig) ? 1.0F : 0.0F;

        binding = (CameraOverlayBinding) activity.getBinding();
        GyroscopePanelBinding rightPanel = binding.rightPanel;
        View line1OfRight = rightPanel.line1;
        GyroscopeLineHorizontalView horizontalLine = (GyroscopeLineHorizontalView) rightPanel.line2;
        View line3OfRight = rightPanel.line3;
        if (!isVerticalDeviationBig) {
            line3OfRight.setAlpha(0.0F);
            horizontalLine.setAlpha(0.0F);
            line1OfRight.setAlpha(0.0F);
        } else {
            line3OfRight.animate().alpha(targetVerticalAlpha).setDuration(100L).start();
            horizontalLine.animate().alpha(targetVerticalAlpha).setDuration(100L).start();
            line1OfRight.animate().alpha(targetVerticalAlpha).setDuration(100L).start();
        }
        if (isVerticalDeviationBig) {
            float targetZoom = -y;
            // The right panel keeps its own state in pendingScale and animator, kept apart from
            // the left panel's lastZoom and fadeAnimator.
            if (Math.abs(activity.getPendingScale() - targetZoom) >= 0.5F) {
                ValueAnimator zoomAnimator = activity.getAnimator();
                if (zoomAnimator != null) {
                    zoomAnimator.cancel();
                }
                ValueAnimator newAnimator = ValueAnimator.ofFloat(new float[]{activity.getPendingScale(), targetZoom});
                newAnimator.setDuration(150L);
                newAnimator.setInterpolator(new DecelerateInterpolator());
                newAnimator.addUpdateListener(new GyroscopeHorizontalUpdater(rightPanel, 1));
                newAnimator.start();
                activity.setAnimator(newAnimator);
                activity.setPendingScale(targetZoom);
            }
        }

        companion.tintBackground(newHorizontalColor, line3OfRight);
        companion.tintBackground(newHorizontalColor, line1OfRight);
        horizontalLine.setLineColor(newHorizontalColor);
    }


    private final void reset() {
    }


    /**
     * These getters require kind 5. For a kind-4 holder, target is a builder, so the cast fails.
     */
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    public Uri getLinkUri2() {
        return ((ContentInfo) this.target).getLinkUri();
    }

    public Bundle getExtras() {
        return ((ContentInfo) this.target).getExtras();
    }

    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    public void hideKeyboard() {
        View view = (View) target;
        // Does nothing when no View was supplied. Otherwise it asks the input method service to
        // hide the keyboard for the view's window.
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * Passes the collected token to the ad signal callbacks as a success.
     */
    @Override
    public void onBiddingTokenCollected(String str) {
        ((SignalCallbacks) this.target).onSuccess(str);
    }

    /**
     * Each setter changes the kind-4 builder in place and returns nothing, so the calls cannot be
     * chained.
     */
    public void setLinkUri(Uri uri) {
        ((ContentInfo.Builder) this.target).setLinkUri(uri);
    }

    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.target).setExtras(bundle);
    }

    public void setFlags(int i) {
        ((ContentInfo.Builder) this.target).setFlags(i);
    }

    /**
     * Can be called again after more setter calls, and each call gives a new snapshot of the
     * builder.
     */
    public ContentInfoCompat build() {
        // The built ContentInfo is wrapped in a ContentInfoCompat.
        return ContentInfoCompat.toContentInfoCompat(((ContentInfo.Builder) this.target).build());
    }

    @Override
    public String toString() {
        // Only kind 5 prints its wrapped ContentInfo. Every other kind, including the kind-4
        // builder, falls back to Object's default form.
        switch (this.kind) {
            case 5:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }
}
