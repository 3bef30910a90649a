/*
 * Binds a title item layout, a ConstraintLayout root with one title text view, either from views
 * passed in or by inflating the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

public final class TitleTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  public TitleTextBinding(ConstraintLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates item_title_text under parent without attaching it (unless asked).
   */
  @NonNull
  public static TitleTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done by hand below, so the flag alone decides
    // whether parent gets the view.
    View root = inflater.inflate(R.layout.item_title_text, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // Looked up after any attach, so a missing title throws with the root already added to parent.
    TextView title = root.findViewById(R.id.title);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.title)));
    }
    return new TitleTextBinding((ConstraintLayout) root, title);
  }
}
