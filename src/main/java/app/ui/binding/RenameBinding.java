/*
 * Bundles the rename dialog's root, name field, inline error text, and cancel and confirm buttons,
 * so dialog code can read the input, show an error and handle both buttons through fields. The
 * caller builds it from views it has already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The rename dialog: name field, inline error and its two buttons.
 */
public final class RenameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  /**
   * cancelButton comes before confirmButton and both are TextView, so call sites must keep this
   * order.
   */
  public RenameBinding(ConstraintLayout rootView, EditText nameInput, TextView errorView, TextView cancelButton, TextView confirmButton) {
    this.rootView = rootView;
    this.nameInput = nameInput;
    this.errorView = errorView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
