/*
 * Inflates the item_image_card layout and holds its card and image views, so a list row can set
 * the picture and the card state through fields. Instances come only from the static inflate.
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

/** A card row of the camera screen's lists (item_image_card). */
public final class ImageCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView image;

  private ImageCardBinding(@NonNull View rootView, MaterialCardView card, ImageView image) {
    this.rootView = rootView;
    this.card = card;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params. Attaching happens in the next
    // step and only when asked, which suits adapters that add rows themselves.
    View root = inflater.inflate(R.layout.item_image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ImageCardBinding(root, (MaterialCardView) root.findViewById(R.id.image_card_card), (ImageView) root.findViewById(R.id.image_card_image));
  }
}
