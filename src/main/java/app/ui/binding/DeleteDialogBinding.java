/*
 * Inflates the delete-confirmation layout with no parent and exposes its message and two action
 * texts. inflate looks up the three children in a fixed order and throws at the first one that is
 * absent, using missing to build a NullPointerException that names that id's resource. The root
 * must be a ConstraintLayout, or the final cast fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brilavo.superzoomcamera.R;
import utils.ViewUtils;

/**
 * The delete confirmation: line1 confirms, line2 cancels.
 */
public final class DeleteDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  public DeleteDialogBinding(ConstraintLayout rootView, TextView message, TextView line1, TextView line2) {
    this.rootView = rootView;
    this.message = message;
    this.line1 = line1;
    this.line2 = line2;
  }

  @NonNull
  public static DeleteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Because it is inflated without a parent, the root's XML layout params are not resolved until
    // a dialog or container attaches the view.
    View root = inflater.inflate(R.layout.dialog_delete_confirm, null, false);
    TextView message = (TextView) ViewUtils.findChildViewById(R.id.tv_delete_message, root);
    if (message == null) throw missing(root, R.id.tv_delete_message);
    TextView line1 = (TextView) ViewUtils.findChildViewById(R.id.tv_delete_confirm, root);
    if (line1 == null) throw missing(root, R.id.tv_delete_confirm);
    TextView line2 = (TextView) ViewUtils.findChildViewById(R.id.tv_delete_cancel, root);
    if (line2 == null) throw missing(root, R.id.tv_delete_cancel);
    return new DeleteDialogBinding((ConstraintLayout) root, message, line1, line2);
  }

  /**
   * Returns the exception instead of throwing it, so each caller writes throw missing(...) and the
   * compiler sees that branch end.
   */
  private static NullPointerException missing(View root, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
