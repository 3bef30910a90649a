/*
 * Holds the text entry dialog's root, its input field and its cancel and done image buttons. All
 * four are set once by the constructor from views the caller has already found; the constructor
 * neither inflates nor checks them. getRoot returns the root typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The text entry dialog: the input field and its cancel and done buttons.
 */
public final class TextInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final AppCompatImageView doneButton;

  public TextInputBinding(ConstraintLayout rootView, EditText input, AppCompatImageView cancelButton,
      AppCompatImageView doneButton) {
    this.rootView = rootView;
    this.input = input;
    this.cancelButton = cancelButton;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
