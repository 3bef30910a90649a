/*
 * Holds the banner frame and the two line views around it together with their LinearLayout root.
 * The constructor stores them as given, and nothing here inflates or checks them, so the caller
 * has to pass views it has already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The banner container layout (layout_banner_container): the frame the banner goes into between two
 * divider lines.
 */
public final class BannerContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  public BannerContainerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout bannerContainer,
      @NonNull View line1, @NonNull View line2) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.line1 = line1;
    this.line2 = line2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
