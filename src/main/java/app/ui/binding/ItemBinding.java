/*
 * Binds the editor menu's tool row: a LinearLayout with an image and a label. Both inflate
 * overloads build the view tree and pass it to bind, which can also wrap a row inflated elsewhere.
 * bind checks both children and fails with the missing ID's name, so a returned binding holds both
 * views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * A tool row of the editor menu: icon and label.
 */
public final class ItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  public ItemBinding(LinearLayout rootView, ImageView image, TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, for callers that add the row themselves. The root has no container
    // layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and the lookup share one path, so a layout missing a view fails here just as it
    // would in a direct bind call.
    return bind(root);
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    ImageView image = (ImageView) ViewUtils.findChildViewById(R.id.image, rootView);
    if (image == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
    }
    TextView label = (TextView) ViewUtils.findChildViewById(R.id.label, rootView);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
    }
    // The cast requires a LinearLayout as the row's top element. Any other root type throws
    // ClassCastException here.
    return new ItemBinding((LinearLayout) rootView, image, label);
  }
}
