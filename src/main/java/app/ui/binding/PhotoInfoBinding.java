/*
 * Holds the views of the photo info screen. These are the image and the video player with its play
 * button, seek bar and time texts, plus the action buttons, the back and delete icons, a
 * description and a banner container. inflate delegates to a separate inflater object that returns
 * the finished binding. getIvMore resolves one extra icon on demand instead of storing it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The photo info screen (activity_photo_info): the photo or video with its seek bar and times, and the action buttons.
 */
public final class PhotoInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final ConstraintLayout btnDelete;

  @NonNull
  public final ConstraintLayout btnEdit;

  @NonNull
  public final ConstraintLayout btnFavourite;

  @NonNull
  public final ConstraintLayout btnMore;

  @NonNull
  public final ConstraintLayout btnShare;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final AppCompatImageView ivPhotoView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final VideoView videoView;

  /**
   * There are sixteen positional arguments. Five are ConstraintLayout buttons and three are
   * AppCompatImageView icons after btnPlay, so swapped views of the same type still compile.
   */
  public PhotoInfoBinding(ConstraintLayout rootView, AppCompatImageView btnPlay, ConstraintLayout btnDelete, ConstraintLayout btnEdit, ConstraintLayout btnFavourite, ConstraintLayout btnMore, ConstraintLayout btnShare, FrameLayout flBanner, AppCompatImageView ivPhotoView, AppCompatImageView ivBack, AppCompatImageView ivDelete, SeekBar seekBar, TextView tvCurrentTime, TextView tvDuration, TextView tvDesc, VideoView videoView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnFavourite = btnFavourite;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.flBanner = flBanner;
    this.ivPhotoView = ivPhotoView;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.tvDesc = tvDesc;
    this.videoView = videoView;
  }

  /** Inflates the layout without a parent and binds it. */
  @NonNull
  public static PhotoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // All inflation and view lookup happen in the delegate; this method returns its result
    // unchanged.
    return app.gallery2.PhotoInfoBindingInflater.INSTANCE.invoke(inflater);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The more button's icon (the inflater checks it without keeping it): the anchor of the more popup. */
  @NonNull
  public AppCompatImageView getIvMore() {
    // The icon is looked up on each call rather than held in a field, so every call searches the
    // tree. It is found through rootView, so the screen's view tree must contain iv_more.
    return rootView.findViewById(com.brilavo.superzoomcamera.R.id.iv_more);
  }
}
