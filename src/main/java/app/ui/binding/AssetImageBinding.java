/*
 * Binds the item_asset_image layout: inflate builds it, optionally adds it to a parent and passes
 * the root to bind, which finds the card and the image by id, throws a NullPointerException naming
 * whichever one is missing first, and keeps both with the FrameLayout root in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * A brush thumbnail in a card.
 */
public final class AssetImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final ImageView image;

  public AssetImageBinding(FrameLayout rootView, MaterialCardView materialCardView, ImageView image) {
    this.rootView = rootView;
    this.materialCardView = materialCardView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssetImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so bind gets the item's own root; a non-null parent
    // only supplies its LayoutParams.
    View root = inflater.inflate(R.layout.item_asset_image, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetImageBinding bind(@NonNull View rootView) {
    MaterialCardView materialCardView = (MaterialCardView) ViewUtils.findChildViewById(R.id.materialCardView, rootView);
    if (materialCardView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.materialCardView)));
    }
    ImageView image = (ImageView) ViewUtils.findChildViewById(R.id.image, rootView);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
    }
    // The root is cast to FrameLayout after both lookups, so a layout with another outer element
    // fails here with ClassCastException.
    return new AssetImageBinding((FrameLayout) rootView, materialCardView, image);
  }
}
