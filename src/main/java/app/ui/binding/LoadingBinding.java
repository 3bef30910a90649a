/*
 * Holds the loading dialog's root, spinner image and two text lines, so dialog code can set both
 * texts and the spinner through fields. The caller supplies all four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The loading dialog: a spinner with a message and a subtitle.
 */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView spinner;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView subtitle;

  /**
   * message and subtitle are both TextView, so swapping them at a call site still compiles.
   */
  public LoadingBinding(ConstraintLayout rootView, ImageView spinner, TextView message, TextView subtitle) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.message = message;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
