/*
 * Wraps a swatch layout whose root must be a FrameLayout holding a MaterialCardView and an
 * ImageView. Both inflate overloads lead into bind. bind looks up each child by ID and throws,
 * naming the resource, if one is absent, so a returned binding always holds both children.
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
 * A colour or sticker swatch in a card.
 */
public final class ImageChoiceBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialCardView materialCardView;

  @NonNull
  public final ImageView imageView;

  public ImageChoiceBinding(FrameLayout rootView, MaterialCardView materialCardView, ImageView imageView) {
    this.rootView = rootView;
    this.materialCardView = materialCardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageChoiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageChoiceBinding bind(@NonNull View rootView) {
    MaterialCardView materialCardView = (MaterialCardView) ViewUtils.findChildViewById(R.id.materialCardView, rootView);
    if (materialCardView == null) {
      // The message carries the resource name of the missing ID, so a layout edit that drops or
      // renames the view shows up by name at the first bind.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.materialCardView)));
    }
    ImageView imageView = (ImageView) ViewUtils.findChildViewById(R.id.imageView, rootView);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.imageView)));
    }
    // The cast throws ClassCastException if the layout's top element is not a FrameLayout.
    return new ImageChoiceBinding((FrameLayout) rootView, materialCardView, imageView);
  }
}
