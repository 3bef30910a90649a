/*
 * Collects the photo screen's top bar under one ConstraintLayout: five icon buttons and the ratio
 * text, so camera code can attach click handlers by name. There is no inflate or bind here, so the
 * caller finds the views and passes them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The photo screen's top bar: back, flash, collage layout, settings, timer and the ratio text. */
public final class ModeSelectorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView flashButton;

  @NonNull
  public final AppCompatImageView layoutButton;

  @NonNull
  public final AppCompatImageView settingsButton;

  @NonNull
  public final AppCompatImageView timerButton;

  @NonNull
  public final TextView ratioButton;

  /**
   * The five AppCompatImageView parameters are interchangeable to the compiler. Keep them in the
   * order back, flash, layout, settings, timer.
   */
  public ModeSelectorBinding(ConstraintLayout rootView, AppCompatImageView backButton,
      AppCompatImageView flashButton, AppCompatImageView layoutButton,
      AppCompatImageView settingsButton, AppCompatImageView timerButton, TextView ratioButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.flashButton = flashButton;
    this.layoutButton = layoutButton;
    this.settingsButton = settingsButton;
    this.timerButton = timerButton;
    this.ratioButton = ratioButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
