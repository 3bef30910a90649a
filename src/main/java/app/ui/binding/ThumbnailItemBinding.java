/*
 * Groups the views of one thumbnail card: the card, the thumbnail, the selected and video badges,
 * and the loading spinner. An adapter can then reach them without repeated lookups. All six
 * references are passed in already found and stored unchanged; the class does no inflation, lookup
 * or null checking itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Card of the favourites grid: thumbnail, selection and video badges, loading spinner.
 */
public final class ThumbnailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatImageView videoIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * selectedIcon comes before thumbnail and both have the same type, so passing them in swapped
   * order still compiles.
   */
  public ThumbnailItemBinding(ConstraintLayout rootView, CardView card, AppCompatImageView selectedIcon, AppCompatImageView thumbnail, AppCompatImageView videoIcon, ProgressBar loadingProgress) {
    this.rootView = rootView;
    this.card = card;
    this.selectedIcon = selectedIcon;
    this.thumbnail = thumbnail;
    this.videoIcon = videoIcon;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
