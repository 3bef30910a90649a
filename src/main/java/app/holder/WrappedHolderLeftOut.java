// Left out of the build (see README): the parts of WrappedHolder.java that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- WrappedHolder.java lines 6-10
import android.graphics.Paint;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.StreamConfigurationMap;
// ---- WrappedHolder.java lines 12-12
import android.os.Build;
// ---- WrappedHolder.java lines 14-14
import android.util.Log;
// ---- WrappedHolder.java lines 16-16
import android.view.MenuItem;
// ---- WrappedHolder.java lines 26-37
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
// ---- WrappedHolder.java lines 90-90
import app.wiring.RegularFactory;
// ---- WrappedHolder.java lines 92-95
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
// ---- WrappedHolder.java lines 97-98
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicInteger;
// ---- WrappedHolder.java lines 125-183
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

// ---- WrappedHolder.java lines 334-348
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
// ---- WrappedHolder.java lines 353-353
    @Override
// ---- WrappedHolder.java lines 358-358
    @Override
// ---- WrappedHolder.java lines 363-363
    @Override
// ---- WrappedHolder.java lines 368-368
    @Override
// ---- WrappedHolder.java lines 373-373
    @Override
// ---- WrappedHolder.java lines 376-435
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
// ---- WrappedHolder.java lines 449-567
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

