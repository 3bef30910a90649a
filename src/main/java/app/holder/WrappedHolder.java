package app.holder;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipDescription;
import android.graphics.Paint;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.ActionMenuView;
import androidx.lifecycle.M_2;

import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.pangle.PangleMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineHorizontalView;
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineVerticalView;
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity;

import app.capture.GyroscopeHorizontalUpdater;
import app.capture.GyroscopeVerticalUpdater;
import app.compat.CharacteristicsWrapper;
import app.compat.DeviceCompatImpl;
import app.config.StateConfig;
import app.content.ContentInfoAccess;
import app.content.ContentInfoBuilder;
import app.content.ContentInfoHandle;
import app.content.ContentPayload;
import app.device.DeviceCompatBase;
import app.errors.AdErrors;
import app.executor.CameraExecutor;
import app.factory.StateFactory;
import app.futures.FutureListener;
import app.log.CameraLog;
import app.modules.DetailedFactory;
import app.nativead.NativeVideoAdWrapper;
import app.pangle.AppOpenAdWrapper;
import app.pangle.InterstitialAdWrapper;
import app.pangle.NativeAdWrapper;
import app.pangle.RewardedAdWrapper;
import app.platform.ContentInfoApi;
import app.review.CallbackHolder;
import app.scope.StateScope;
import app.sensor.GyroscopeListener;
import app.session.CaptureControl;
import app.session.CaptureResultListener;
import app.session.SessionController;
import app.session.SessionStates;
import app.session.SyncSessionBase;
import app.session.SyncSessionImpl;
import app.shape.CornerMeasure;
import app.shape.OffsetCorner;
import app.shape.OutlinedShape;
import app.shape.RelativeCorner;
import app.sizes.SizeCorrector;
import app.source.StateSource;
import app.state.DetailedState;
import app.state.RegularState;
import app.state.StateMapper;
import app.surface.SurfaceHandle;
import app.tasks.DelayedBackgroundRunnable;
import app.toolbar.MenuItemClickListener;
import app.toolbar.ToolbarMenuListener;
import app.tracking.SessionRegistry;
import app.ui.binding.CameraOverlayBinding;
import app.ui.binding.GyroscopePanelBinding;
import app.wiring.RegularFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One object stands in for many unrelated roles, and kind decides which one it plays. Each method
 * casts target to the type its role expects, so calling a method that belongs to another kind
 * throws ClassCastException.
 */
public class WrappedHolder implements PresenterCallback, MenuCallback, ContentInfoBuilder, ContentInfoAccess, StateFactory, ContentInfoHandle, MediaViewListener, FutureListener, BiddingTokenCallback, GyroscopeListener, PAGAppOpenAdInteractionListener, PAGInterstitialAdInteractionListener, PAGNativeAdInteractionListener, PAGRewardedAdInteractionListener {

    // Selects which of the merged roles this instance plays.
    public final int kind;

    public Object target;


    /**
     * Kind 14 leaves target null. Any method that dereferences target will fail for this kind.
     */
    public WrappedHolder() {
        this.kind = 14;
    }

    public WrappedHolder(Object t, int p) {
        this.kind = p;
        this.target = t;
    }

    public WrappedHolder(CameraCaptureSession cameraCaptureSession) {
        this.kind = 21;
        this.target = new CallbackHolder(cameraCaptureSession, null);
    }

    public WrappedHolder(StreamConfigurationMap config, SizeCorrector controller) {
        this.kind = 24;
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        // The map is wrapped in a nested holder of kind 25 rather than stored directly. The three
        // maps above are created and then discarded.
        this.target = new WrappedHolder(config, 25);
    }

    /**
     * Kind 23 stores a DeviceCompatImpl that holds the device with no options. A null device is
     * rejected before anything is built.
     */
    public WrappedHolder(CameraDevice mCameraDevice) {
        this.kind = 23;
        Objects.requireNonNull(mCameraDevice);
        DeviceCompatBase config = new DeviceCompatImpl();
        Objects.requireNonNull(mCameraDevice);
        config.device = mCameraDevice;
        config.options = null;
        this.target = config;
    }

    /**
     * Kind 16 keeps the capture control as target. The result listener is registered only when the
     * camera lists AE mode value 6. If the mode list is null or that value is absent, no listener
     * is added.
     */
    public WrappedHolder(CaptureControl captureSession, CharacteristicsWrapper cameraChars, CameraExecutor executor) {
        this.kind = 16;
        new AtomicInteger(-1);
        this.target = captureSession;
        boolean lowLightBoostAvailable = false;
        // The AE mode list is only inspected above API level 34.
        if (Build.VERSION.SDK_INT > 34) {
            int[] modes = (int[]) cameraChars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
            if (modes != null) {
                for (int mode : modes) {
                    if (mode == 6) {
                        lowLightBoostAvailable = true;
                        break;
                    }
                }
            }
        }

        new M_2(Integer.valueOf(-1));
        CaptureResultListener keepAlive = new CaptureResultListener(this, 0);
        if (lowLightBoostAvailable) {
            ((HashSet) ((CaptureControl) this.target).sessionCallback.listeners).add(keepAlive);
        }
    }

    public WrappedHolder(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 9;
        this.target = new InputContentInfo(contentUri, description, linkUri);
    }

    /**
     * Kind 5 wraps a platform ContentInfo. Null is rejected here, so the getters below never see a
     * null target.
     */
    public WrappedHolder(ContentInfo details) {
        this.kind = 5;
        Objects.requireNonNull(details);
        this.target = (ContentInfo) details;
    }

    public WrappedHolder(ClipData clip, int source) {
        this.kind = 4;
        this.target = ContentInfoApi.newBuilder(clip, source);
    }

    /**
     * This copies a builder from an existing ContentInfo so that later setters change only the
     * copy. A payload with no ContentInfo throws NullPointerException.
     */
    public WrappedHolder(ContentPayload builder) {
        this.kind = 4;
        ContentInfoApi.ensureLoaded();
        ContentInfo info = builder.details.getContentInfo();
        Objects.requireNonNull(info);
        this.target = ContentInfoApi.copyBuilder((ContentInfo) info);
    }


    @Override
    public Object createState() {
        // Only kind 7 builds a RegularState. Every other kind falls through to DetailedState, so
        // its target must be a DetailedFactory.
        switch (this.kind) {
            case 7: {
                RegularFactory regularFactory = (RegularFactory) this.target;
                return new RegularState((StateConfig) regularFactory.config, (StateScope) regularFactory.scope);
            }
            default: {
                DetailedFactory unidentifiedFactory = (DetailedFactory) this.target;
                return new DetailedState((StateSource) unidentifiedFactory.firstSource, (StateSource) unidentifiedFactory.secondSource, (StateSource) unidentifiedFactory.thirdSource, (StateSource) unidentifiedFactory.fourthSource, (StateMapper) unidentifiedFactory.firstMapper, (StateMapper) unidentifiedFactory.secondMapper, (StateScope) unidentifiedFactory.scope);
            }
        }
    }


    @Override
    public void onGyroscopeChanged(float x, float y) {
        VideoActivity activity = (VideoActivity) this.target;
        VideoActivity.Companion companion = VideoActivity.Companion;
        boolean isVerticalCloseToCenter = -1.0F <= x && x <= 1.0F;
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
            // The line is moved to the negated reading.
            float targetZoom = -x;
            // A change smaller than 0.5 from the last target is ignored, to avoid restarting the
            // animation on sensor jitter. For example, a last target of -3 and x = 3.4 differ by
            // 0.4, so nothing happens.
            if (Math.abs(activity.lastZoom - targetZoom) >= 0.5F) {
                ValueAnimator zoomAnimator = activity.fadeAnimator;
                if (zoomAnimator != null) {
                    // The running animator is cancelled first so that two animators never drive
                    // the same panel at once.
                    zoomAnimator.cancel();
                }
                ValueAnimator newAnimator = ValueAnimator.ofFloat(new float[]{activity.lastZoom, targetZoom});
                newAnimator.setDuration(150L);
                newAnimator.setInterpolator(new DecelerateInterpolator());
                newAnimator.addUpdateListener(new GyroscopeHorizontalUpdater(leftPanel, 1));
                newAnimator.start();
                activity.fadeAnimator = newAnimator;
                // This stores the target, not the current animated value, so the next 0.5
                // comparison is measured against where the line is heading.
                activity.lastZoom = targetZoom;
            }
        }

        // Colours are applied on every call, even while the lines are hidden, so they are already
        // correct when the lines fade back in.
        VideoActivity.tintBackground(newVerticalColor, line3OfLeft);
        VideoActivity.tintBackground(newVerticalColor, line1OfLeft);
        verticalLine.setLineColor(newVerticalColor);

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
            if (Math.abs(activity.pendingScale - targetZoom) >= 0.5F) {
                ValueAnimator zoomAnimator = activity.animator;
                if (zoomAnimator != null) {
                    zoomAnimator.cancel();
                }
                ValueAnimator newAnimator = ValueAnimator.ofFloat(new float[]{activity.pendingScale, targetZoom});
                newAnimator.setDuration(150L);
                newAnimator.setInterpolator(new DecelerateInterpolator());
                newAnimator.addUpdateListener(new GyroscopeVerticalUpdater(rightPanel, 1));
                newAnimator.start();
                activity.animator = newAnimator;
                activity.pendingScale = targetZoom;
            }
        }

        VideoActivity.tintBackground(newHorizontalColor, line3OfRight);
        VideoActivity.tintBackground(newHorizontalColor, line1OfRight);
        horizontalLine.setLineColor(newHorizontalColor);
    }


    private final void reset() {
    }


    @Override
    public void onMenuModeChanged(MenuModel menuBuilder, boolean closing) {
        // A submenu closes its whole root menu before the event is forwarded.
        if (menuBuilder instanceof SubMenuModel) {
            ((SubMenuModel) menuBuilder).parentMenu.getRootMenu().close(false);
        }

        PresenterCallback callback = ((androidx.appcompat.widget.a_2) this.target).callback;
        if (callback != null) {
            callback.onMenuModeChanged(menuBuilder, closing);
        }
    }


    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.target;
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.target).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.target).getFlags();
    }

    @Override
    public Uri getLinkUri2() {
        return ((ContentInfo) this.target).getLinkUri();
    }

    @Override
    public Bundle getExtras() {
        return ((ContentInfo) this.target).getExtras();
    }

    @Override
    public int getSource2() {
        return ((ContentInfo) this.target).getSource();
    }

    @Override
    public boolean dispatchMenuSelected(MenuModel menu) {
        MenuPresenterBase presenter = (androidx.appcompat.widget.a_2) this.target;
        // Selecting the presenter's own menu is never forwarded and reports false. Any other menu
        // is treated as a submenu and must carry a non-null item.
        if (menu == presenter.menu) {
            return false;
        }
        Objects.requireNonNull(((SubMenuModel) menu).menuItem);
        Objects.requireNonNull(presenter);
        PresenterCallback callback = presenter.callback;
        if (callback != null) {
            return callback.dispatchMenuSelected(menu);
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuModel subMenu, MenuItem item) {
        MenuItemClickListener listener = ((ActionMenuView) this.target).z;
        // This returns false when no click listener is set.
        return listener != null && ((ToolbarMenuListener) listener).owner.itemClickListener.onItemClick(item);
    }

    @Override
    public void onMenuOpened(MenuModel subMenu) {
        ToolbarMenuListener listener = ((ActionMenuView) this.target).u;
        if (listener != null) {
            listener.onMenuOpened(subMenu);
        }
    }


    /**
     * An editor view, or a view in edit mode, takes focus itself. Otherwise the view that already
     * has focus in the window is used, then a fixed view id in the root. The follow-up runs only
     * if that view's window has focus, and it is posted so it runs after the current message.
     */
    public void requestFocusView() {
        View view = (View) target;
        if (view != null) {
            View focused;
            if (!view.isInEditMode() && !view.onCheckIsTextEditor()) {
                focused = view.getRootView().findFocus();
            } else {
                view.requestFocus();
                focused = view;
            }

            if (focused == null) {
                focused = view.getRootView().findViewById(16908290);
            }

            if (focused != null && focused.hasWindowFocus()) {
                focused.post(new DelayedBackgroundRunnable(7, focused));
            }

        }
    }

    /**
     * A null target does nothing. The keyboard is hidden for the window this view is attached to.
     */
    public void hideKeyboard() {
        View view = (View) target;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public CornerMeasure wrapWithOffset(CornerMeasure other) {
        // Relative corners are returned unchanged. Any other corner is offset inward by the
        // outline's inset length.
        if (other instanceof RelativeCorner) {
            return other;
        } else {
            OutlinedShape originalStroke = (OutlinedShape) target;
            float direction;
            Paint localPaint = OutlinedShape.SHARED_PAINT;
            direction = -originalStroke.getInsetLength();
            return new OffsetCorner(direction, other);
        }
    }

    @Override
    public void onAdClicked() {
        // Kinds 26, 27 and 28 are app-open, interstitial and native wrappers, and any other kind
        // is taken as rewarded. A missing mediation callback makes every branch a no-op.
        switch (this.kind) {
            case 26: {
                MediationAdCallback adCallback = ((AppOpenAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.reportAdClicked();
                }
                return;
            }
            case 27: {
                MediationAdCallback adCallback = ((InterstitialAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.reportAdClicked();
                }
                return;
            }
            case 28: {
                MediationAdCallback adCallback = ((NativeAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.reportAdClicked();
                }
                return;
            }
            default: {
                MediationAdCallback adCallback = ((RewardedAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.reportAdClicked();
                }
                return;
            }
        }
    }

    @Override
    public void onAdDismissed() {
        switch (this.kind) {
            case 26: {
                MediationAdCallback adCallback = ((AppOpenAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
                return;
            }
            case 27: {
                MediationAdCallback adCallback = ((InterstitialAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
                return;
            }
            // The native ad reports no close.
            case 28:
                break;
            default: {
                MediationAdCallback adCallback = ((RewardedAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.onAdClosed();
                }
                break;
            }
        }
    }

    @Override
    public void onAdShowed() {
        // Full-screen formats report opened and then impression. The native format reports only
        // the impression.
        switch (this.kind) {
            case 26: {
                MediationAdCallback adCallback = ((AppOpenAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.onAdOpened();
                    ((AppOpenAdWrapper) this.target).adCallback.reportAdImpression();
                }
                return;
            }
            case 27: {
                MediationAdCallback adCallback = ((InterstitialAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.onAdOpened();
                    ((InterstitialAdWrapper) this.target).adCallback.reportAdImpression();
                }
                return;
            }
            case 28: {
                MediationAdCallback adCallback = ((NativeAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.reportAdImpression();
                }
                return;
            }
            default: {
                MediationAdCallback adCallback = ((RewardedAdWrapper) this.target).adCallback;
                if (adCallback != null) {
                    adCallback.onAdOpened();
                    ((RewardedAdWrapper) this.target).adCallback.reportAdImpression();
                }
                return;
            }
        }
    }

    @Override
    public void onBiddingTokenCollected(String str) {
        ((SignalCallbacks) this.target).onSuccess(str);
    }

    @Override
    public void onComplete(MediaView mediaView) {
        MediationNativeAdCallback callback = ((NativeVideoAdWrapper) this.target).nativeAdCallback;
        if (callback != null) {
            callback.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
    }

    @Override
    public void onFailure(Throwable th) {
        switch (this.kind) {
            // Under the controller lock the opener is always stopped. The session is closed only
            // in states 4 to 6, and cancellation is ignored silently, with no log and no close.
            case 15:
                synchronized (((SessionController) this.target).lock) {
                    ((SessionController) this.target).opener.stop();
                    int state = SessionStates.toIndex(((SessionController) this.target).state);
                    if (state == 4 || state == 5 || state == 6) {
                        if (!(th instanceof CancellationException)) {
                            CameraLog.warn(
                                    "CaptureSession",
                                    "Opening session with fail " + SessionStates.describe(((SessionController) this.target).state),
                                    th
                            );
                            ((SessionController) this.target).closeSession();
                        }
                    }
                }
                return;
            default: {
                // Held surfaces are released once under the session lock and then set to null, so
                // a later failure does not release them again. The tracker and registry are
                // notified after that lock is released. Removal from the opening set happens under
                // the registry's own lock.
                SyncSessionBase b = (SyncSessionBase) target;
                SyncSessionImpl session = (SyncSessionImpl) b;
                synchronized (session.lock) {
                    List list = session.heldSurfaces;
                    if (list != null) {
                        for (Object object : list) {
                            ((SurfaceHandle) object).release();
                        }
                        session.heldSurfaces = null;
                    }
                }
                session.closeTracker.onSessionEnd();
                SessionRegistry registry = b.registry;
                registry.onSessionFinished(b);
                synchronized (registry.lock) {
                    Object obj = registry.openingSessions;
                    ((LinkedHashSet) obj).remove(b);
                }
                return;
            }
        }
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
    }

    @Override
    public void onPause(MediaView mediaView) {
    }

    @Override
    public void onPlay(MediaView mediaView) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Success needs no action for either kind.
        switch (this.kind) {
            case 15: {
                Void result = (Void) obj;
                return;
            }
            default: {
                Void result = (Void) obj;
                return;
            }
        }
    }

    @Override
    public void onUserEarnedReward(PAGRewardItem pAGRewardItem) {
        MediationRewardedAdCallback callback = ((RewardedAdWrapper) this.target).adCallback;
        if (callback != null) {
            callback.onUserEarnedReward();
        }
    }

    @Override
    public void onUserEarnedRewardFail(int i, String str) {
        AdError error = AdErrors.createError(i, "Failed to reward user: " + str);
        Log.d(PangleMediationAdapter.TAG, error.toString());
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoApi.setLinkUri((ContentInfo.Builder) this.target, uri);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoApi.setExtras((ContentInfo.Builder) this.target, bundle);
    }

    @Override
    public void setFlags(int i) {
        ContentInfoApi.setFlags((ContentInfo.Builder) this.target, i);
    }

    @Override
    public ContentPayload build() {
        // The built ContentInfo is wrapped in a new kind 5 holder.
        return new ContentPayload(new WrappedHolder(((ContentInfo.Builder) this.target).build()));
    }

    @Override
    public String toString() {
        // Only kind 5 prints its ContentInfo. Other kinds use the default Object form.
        switch (this.kind) {
            case 5:
                return "ContentInfoCompat{" + (ContentInfo) this.target + "}";
            default:
                return super.toString();
        }
    }
}
