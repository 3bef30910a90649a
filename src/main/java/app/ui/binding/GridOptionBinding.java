/*
 * Inflates the item_grid_option card row and keeps its root, card and title, so a list adapter can
 * fill the row without searching the tree again. The constructor is private, so instances come
 * only from the static inflate.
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

/** A card row of the camera screen's lists (item_grid_option). */
public final class GridOptionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView title;

  private GridOptionBinding(@NonNull View rootView, MaterialCardView card, TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent,
    // while the flag below decides whether the row is attached.
    View root = inflater.inflate(R.layout.item_grid_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both views are found with findViewById under the new root, and there is no check for a
    // missing view.
    return new GridOptionBinding(root, (MaterialCardView) root.findViewById(R.id.grid_option_card), (TextView) root.findViewById(R.id.grid_option_title));
  }
}
