/*
 * Holds the four views of one media grid cell: the root, the thumbnail, the video badge and the
 * spinner. getRoot returns the ConstraintLayout, so callers can attach or recycle the cell.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Row of the media grid: thumbnail, video badge and loading spinner.
 */
public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatImageView videoIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * The constructor only stores the references. It inflates nothing and looks nothing up, so the
   * caller must find the views first.
   */
  public GalleryItemBinding(ConstraintLayout rootView, AppCompatImageView thumbnail, AppCompatImageView videoIcon, ProgressBar loadingProgress) {
    this.rootView = rootView;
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
