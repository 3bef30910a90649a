/*
 * Pairs a ConstraintLayout root with one image view, both handed in by the constructor without
 * lookup or checks; getRoot returns that root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PreviewImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView preview;

  public PreviewImageBinding(ConstraintLayout rootView, ImageView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
