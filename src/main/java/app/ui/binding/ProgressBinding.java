package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * A progress layout; type tells which progress layout the root came from.
 */
public final class ProgressBinding implements ViewBinding {
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  public ProgressBinding(ConstraintLayout rootView, int type) {
    this.rootView = rootView;
    this.type = type;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
