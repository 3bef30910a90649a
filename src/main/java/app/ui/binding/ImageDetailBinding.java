/*
 * Bundles the details sheet's root, title, close button, five value lines and an overlay view, so
 * dialog code can fill and dismiss the sheet through fields. The caller supplies every view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The details sheet: a title, five value lines and the close button.
 */
public final class ImageDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView value1;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value2;

  @NonNull
  public final TextView value3;

  @NonNull
  public final TextView value4;

  @NonNull
  public final TextView value5;

  @NonNull
  public final View prismOverlay;

  /**
   * value1 and closeButton come before title in the argument list. The seven TextView parameters
   * are interchangeable to the compiler, so call sites must keep this exact order.
   */
  public ImageDetailBinding(ConstraintLayout rootView, TextView value1, TextView closeButton, TextView title, TextView value2, TextView value3, TextView value4, TextView value5, View prismOverlay) {
    this.rootView = rootView;
    this.value1 = value1;
    this.closeButton = closeButton;
    this.title = title;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
    this.value5 = value5;
    this.prismOverlay = prismOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
