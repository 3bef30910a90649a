/*
 * Holds the home screen's views as typed fields so callers need no lookups of their own. Every
 * field is final and set once by the constructor, inflate hands both inflating and finding the
 * views to ActivityMainInflater, and getRoot returns the outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.home.ui.ActivityMainInflater;
import com.draronia.custom.nativeCollapse.NativeCollapseContainer;

/**
 * The home screen layout (activity_main): the capture, library, pro and settings buttons and the
 * collapsible native, native and banner ad frames. ActivityMainInflater builds it.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCapturePhoto;

  @NonNull
  public final ConstraintLayout layoutLibrary;

  @NonNull
  public final ConstraintLayout proButton;

  @NonNull
  public final NativeCollapseContainer nativeCollapseContainer;

  @NonNull
  public final FrameLayout frBanner;

  @NonNull
  public final FrameLayout flMainNative;

  @NonNull
  public final AppCompatImageView settingBtn;

  @NonNull
  public final ImageView mtCapturePhoto;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutCapturePhoto, @NonNull ConstraintLayout layoutLibrary,
      @NonNull ConstraintLayout proButton, @NonNull NativeCollapseContainer nativeCollapseContainer,
      @NonNull FrameLayout frBanner, @NonNull FrameLayout flMainNative,
      @NonNull AppCompatImageView settingBtn, @NonNull ImageView mtCapturePhoto) {
    this.rootView = rootView;
    this.layoutCapturePhoto = layoutCapturePhoto;
    this.layoutLibrary = layoutLibrary;
    this.proButton = proButton;
    this.nativeCollapseContainer = nativeCollapseContainer;
    this.frBanner = frBanner;
    this.flMainNative = flMainNative;
    this.settingBtn = settingBtn;
    this.mtCapturePhoto = mtCapturePhoto;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Only forwards the inflater to ActivityMainInflater.INSTANCE.invoke and returns what it
    // builds; there is no parent or attach flag here.
    return ActivityMainInflater.INSTANCE.invoke(inflater);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
