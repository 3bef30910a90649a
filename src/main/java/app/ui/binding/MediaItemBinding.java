/*
 * Binds one row of the layer list: a LinearLayout holding a preview image, a label, and three
 * icons for hide, show and delete. inflate builds the row from item_media_layer and hands it to
 * bind. bind resolves the five children in a fixed order and throws on the first absent one,
 * naming its resource, so a returned binding holds all five. Adapter code then sets content and
 * listeners through the fields.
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
 * A row of the layer list: preview or text, and hide, show and delete buttons.
 */
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView hideButton;

  @NonNull
  public final ImageView showButton;

  @NonNull
  public final ImageView deleteButton;

  public MediaItemBinding(LinearLayout rootView, ImageView preview, TextView label, ImageView hideButton, ImageView showButton, ImageView deleteButton) {
    this.rootView = rootView;
    this.preview = preview;
    this.label = label;
    this.hideButton = hideButton;
    this.showButton = showButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the row. Attaching is left to the flag, so a
    // RecyclerView adapter can pass false and let the list add the row.
    View root = inflater.inflate(R.layout.item_media_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // Lookups run in field order. If several IDs are missing, the message names only the earliest
    // one in this sequence.
    ImageView preview = (ImageView) ViewUtils.findChildViewById(R.id.preview, rootView);
    if (preview == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.preview)));
    }
    TextView label = (TextView) ViewUtils.findChildViewById(R.id.label, rootView);
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.label)));
    }
    ImageView hideButton = (ImageView) ViewUtils.findChildViewById(R.id.hide_button, rootView);
    if (hideButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hide_button)));
    }
    ImageView showButton = (ImageView) ViewUtils.findChildViewById(R.id.show_button, rootView);
    if (showButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.show_button)));
    }
    // The delete button is the last lookup, so reaching the constructor means all five views were
    // found.
    ImageView deleteButton = (ImageView) ViewUtils.findChildViewById(R.id.delete_button, rootView);
    if (deleteButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.delete_button)));
    }
    // The cast throws ClassCastException unless item_media_layer's top element is a LinearLayout.
    return new MediaItemBinding((LinearLayout) rootView, preview, label, hideButton, showButton, deleteButton);
  }
}
