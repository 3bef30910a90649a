/*
 * Holds the views of one preview page: a zoomable image view for stills, and a VideoView with its
 * play button, seek bar and current and total time labels. It also holds a loading spinner. The
 * constructor stores eight references found elsewhere, in a fixed argument order, without
 * inflating or checking them. getRoot returns the page root as a plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brilavo.superzoomcamera.support.ZoomImageViewSupport;

/**
 * Page of the preview pager: a zoomable still or a video with play button, seek bar and times.
 */
public final class VideoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnPlay;

  @NonNull
  public final ZoomImageViewSupport imageDetail;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final VideoView videoView;

  /**
   * tvCurrentTime and tvDuration are adjacent TextView arguments, so passing them in the wrong
   * order compiles and shows each time in the other's place.
   */
  public VideoItemBinding(ConstraintLayout rootView, AppCompatImageView btnPlay, ZoomImageViewSupport imageDetail, ProgressBar loadingProgress, SeekBar seekBar, TextView tvCurrentTime, TextView tvDuration, VideoView videoView) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.imageDetail = imageDetail;
    this.loadingProgress = loadingProgress;
    this.seekBar = seekBar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvDuration = tvDuration;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
