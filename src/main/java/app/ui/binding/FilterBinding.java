/*
 * Inflates or binds one filter preset cell and checks that its four children exist. Both inflate
 * overloads end in bind. The short one passes no parent and no attach. The long one inflates with
 * attachToRoot false and adds the root to the parent itself when attachToParent is true. bind
 * looks up image, label, check_icon and selected_overlay in that order, throws at the first absent
 * one, then casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * A filter preset: its preview, name and selection marks.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final View selectedOverlay;

  public FilterBinding(FrameLayout rootView, ImageView image, TextView label, ImageView checkIcon, View selectedOverlay) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
    this.checkIcon = checkIcon;
    this.selectedOverlay = selectedOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing null and false, so the cell is inflated with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    // Adding the view after inflating, instead of letting the inflater attach it, keeps root as
    // the cell itself rather than the parent, which bind needs for its FrameLayout cast.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a FrameLayout holding the four ids.
   */
  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    ImageView image = (ImageView) ViewUtils.findChildViewById(R.id.image, rootView);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
    }
    TextView label = (TextView) ViewUtils.findChildViewById(R.id.label, rootView);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
    }
    ImageView checkIcon = (ImageView) ViewUtils.findChildViewById(R.id.check_icon, rootView);
    if (checkIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.check_icon)));
    }
    // The cast to View is a no-op, so any view type is accepted for the overlay.
    View selectedOverlay = (View) ViewUtils.findChildViewById(R.id.selected_overlay, rootView);
    if (selectedOverlay == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.selected_overlay)));
    }
    return new FilterBinding((FrameLayout) rootView, image, label, checkIcon, selectedOverlay);
  }
}
