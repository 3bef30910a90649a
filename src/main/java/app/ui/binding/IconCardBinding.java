/*
 * Inflates the item_icon_card layout and keeps its card, text and icon views for a list row. The
 * constructor is private, so instances come only from inflate, which returns the binding whether
 * or not it attached the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;
import com.google.android.material.card.MaterialCardView;

/** A card row of the camera screen's lists (item_icon_card). */
public final class IconCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView icon;

  private IconCardBinding(@NonNull View rootView, MaterialCardView card, TextView text, ImageView icon) {
    this.rootView = rootView;
    this.card = card;
    this.text = text;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icon_card, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // findViewById searches only under the freshly inflated root, so the three IDs must exist
    // inside item_icon_card itself.
    return new IconCardBinding(root, (MaterialCardView) root.findViewById(R.id.icon_card_card), (TextView) root.findViewById(R.id.icon_card_text), (ImageView) root.findViewById(R.id.icon_card_icon));
  }
}
