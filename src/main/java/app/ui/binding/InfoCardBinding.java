/*
 * Holds a card layout's root, four slots typed View (title, icon, detail and accessory) and a type
 * code naming the variant. The six-argument constructor takes the code from its caller, while the
 * other two fix it at 3 and 0 and route typed widgets into the slots. Code reading a slot
 * therefore has to check type before casting it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class InfoCardBinding implements ViewBinding {
  // Layout variant this binding was created for.
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View title;

  @NonNull
  public final View icon;

  @NonNull
  public final View detail;

  @NonNull
  public final View accessory;

  /**
   * Stores each argument in the slot of the same name; any int is accepted as type, since getRoot
   * treats every value alike.
   */
  public InfoCardBinding(ConstraintLayout rootView, View title, View icon, View detail,
      View accessory, int type) {
    this.type = type;
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
    this.detail = detail;
    this.accessory = accessory;
  }

  /**
   * Type 3: icon and detail go to their own slots, the CardView becomes accessory and the TextView
   * becomes title.
   */
  public InfoCardBinding(ConstraintLayout rootView, ImageView icon, AppCompatImageView detail,
      CardView accessory, TextView title) {
    this.type = 3;
    this.rootView = rootView;
    this.icon = icon;
    this.detail = detail;
    this.accessory = accessory;
    this.title = title;
  }

  public InfoCardBinding(ConstraintLayout rootView, TextView headline, TextView title,
      TextView caption, ImageView starImage, RatingBar accessory, TextView icon,
      TextView detail) {
    this.type = 0;
    this.rootView = rootView;
    this.title = title;
    this.accessory = accessory;
    this.icon = icon;
    this.detail = detail;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // All four branches return rootView, whatever the type.
    switch (type) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      default:
        return rootView;
    }
  }
}
