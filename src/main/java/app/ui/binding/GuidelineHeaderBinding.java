/*
 * Inflates a header layout and wraps its root, divider and title. The layout must also hold a
 * guideline, which is checked but not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import utils.ViewUtils;

public final class GuidelineHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  public GuidelineHeaderBinding(ConstraintLayout rootView, View divider, TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.title = title;
  }

  /**
   * Looks up the guideline, the divider and the title in turn, each only after the one before was
   * found. id is set before each lookup, so when one returns null the exception names that first
   * missing view.
   */
  @NonNull
  public static GuidelineHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent) {
    // Inflated against parent for layout params but not attached, so adding it to the hierarchy is
    // left to the caller.
    View root = inflater.inflate(2131493041, parent, false);
    int id;
    missingId: {
      id = 2131296723;
      Guideline guideline = (Guideline) ViewUtils.findChildViewById(2131296723, root);
      if (guideline != null) {
        id = 2131296927;
        View divider = ViewUtils.findChildViewById(2131296927, root);
        if (divider != null) {
          id = 2131297523;
          TextView title = (TextView) ViewUtils.findChildViewById(2131297523, root);
          if (title != null) {
            return new GuidelineHeaderBinding((ConstraintLayout) root, divider, title);
          }
        }
      }
      // Reached only when one of the three lookups came back null.
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
