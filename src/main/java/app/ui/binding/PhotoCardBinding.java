/*
 * Inflates a photo card layout and binds its image and progress bar under a MaterialCardView root.
 * An inner CardView must exist but is not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import utils.ViewUtils;

public final class PhotoCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar progress;

  public PhotoCardBinding(MaterialCardView rootView, ImageView image, ProgressBar progress) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
  }

  /**
   * Checks the inner card, the image and the progress bar in turn, each only after the one before
   * was found. id tracks the current lookup, so a null result throws naming that view.
   */
  @NonNull
  public static PhotoCardBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent) {
    // Inflated against parent for layout params but not attached; the caller adds the view.
    View root = inflater.inflate(2131493050, parent, false);
    int id;
    missingId: {
      id = 2131296602;
      CardView card = (CardView) ViewUtils.findChildViewById(2131296602, root);
      if (card != null) {
        id = 2131296869;
        ImageView image = (ImageView) ViewUtils.findChildViewById(2131296869, root);
        if (image != null) {
          id = 2131297099;
          ProgressBar progress = (ProgressBar) ViewUtils.findChildViewById(2131297099, root);
          if (progress != null) {
            // The root is cast only after all three lookups succeed. It must be a
            // MaterialCardView, while the inner card only has to be a CardView and is dropped.
            MaterialCardView cardView = (MaterialCardView) root;
            return new PhotoCardBinding(cardView, image, progress);
          }
        }
      }
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
