/*
 * Binds a layout holding an image, a list and a title. It keeps the root, the image and the list
 * along with a type code, which bind sets to 1.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import utils.ViewUtils;

public final class HeaderListBinding implements ViewBinding {
  // Layout variant this binding was created for.
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView list;

  public HeaderListBinding(ConstraintLayout rootView, AppCompatImageView image, RecyclerView list,
      int type) {
    this.type = type;
    this.rootView = rootView;
    this.image = image;
    this.list = list;
  }

  /**
   * Checks the image, the list and the title in that order and throws naming the first one
   * missing. The title must be present for bind to succeed, though only the image and the list are
   * stored.
   */
  @NonNull
  public static HeaderListBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = 2131296796;
      AppCompatImageView image = (AppCompatImageView) ViewUtils.findChildViewById(2131296796, rootView);
      if (image != null) {
        id = 2131297138;
        RecyclerView list = (RecyclerView) ViewUtils.findChildViewById(2131297138, rootView);
        if (list != null) {
          id = 2131297392;
          TextView title = (TextView) ViewUtils.findChildViewById(2131297392, rootView);
          if (title != null) {
            return new HeaderListBinding((ConstraintLayout) rootView, image, list, 1);
          }
        }
      }
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Both branches return rootView, so the type code never changes which view is the root.
    switch (type) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
