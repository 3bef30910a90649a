package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brilavo.superzoomcamera.R;
import utils.ViewUtils;

/**
 * The progress dialog: a spinner on a bare root. type tells which dialog inflated it (0 the dimmed
 * progress overlay, 1 the editor's progress dialog); both use the same layout.
 */
public final class ProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public final int type;

  public ProgressBinding(ConstraintLayout rootView, int type) {
    this.rootView = rootView;
    this.type = type;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.progress_dialog, null, false);
    ProgressBar progress = (ProgressBar) ViewUtils.findChildViewById(R.id.progress, root);
    if (progress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.progress)));
    }
    return new ProgressBinding((ConstraintLayout) root, 0);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
