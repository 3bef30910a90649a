/*
 * Groups the eleven views of the photo screen's bottom bar, so camera code can wire the shutter,
 * icons and tabs through named fields. There is no inflate or bind method here: the caller builds
 * the instance from views it has already found. getRoot exposes the ConstraintLayout that holds
 * them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** The photo screen's bottom bar: shutter, the control icons and the amp / white balance / zoom tabs. */
public final class HeaderBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView captureButton;

  @NonNull
  public final AppCompatImageView ampIcon;

  @NonNull
  public final ImageView brightnessButton;

  @NonNull
  public final AppCompatImageView whiteBalanceIcon;

  @NonNull
  public final ImageView zoomIcon;

  @NonNull
  public final AppCompatImageView zoomOutButton;

  @NonNull
  public final TextView resetZoomButton;

  @NonNull
  public final TextView ampTab;

  @NonNull
  public final TextView whiteBalanceTab;

  @NonNull
  public final TextView zoomTab;

  /**
   * The parameters follow the field order, and call sites pass the views by position. Several
   * share a type (AppCompatImageView, ImageView, TextView), so two swapped views of the same type
   * still compile.
   */
  public HeaderBarBinding(ConstraintLayout rootView, MaterialCardView captureButton,
      AppCompatImageView ampIcon, ImageView brightnessButton, AppCompatImageView whiteBalanceIcon,
      ImageView zoomIcon, AppCompatImageView zoomOutButton, TextView resetZoomButton,
      TextView ampTab, TextView whiteBalanceTab, TextView zoomTab) {
    this.rootView = rootView;
    this.captureButton = captureButton;
    this.ampIcon = ampIcon;
    this.brightnessButton = brightnessButton;
    this.whiteBalanceIcon = whiteBalanceIcon;
    this.zoomIcon = zoomIcon;
    this.zoomOutButton = zoomOutButton;
    this.resetZoomButton = resetZoomButton;
    this.ampTab = ampTab;
    this.whiteBalanceTab = whiteBalanceTab;
    this.zoomTab = zoomTab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
