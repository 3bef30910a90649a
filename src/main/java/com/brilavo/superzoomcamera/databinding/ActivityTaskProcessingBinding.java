package com.brilavo.superzoomcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brilavo.superzoomcamera.feature_custom.loading_tool.GradientCircularProgressView;

/**
 * The processing screen (activity_task_processing): progress ring, its value and the ad container.
 */
public final class ActivityTaskProcessingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final GradientCircularProgressView progressView;

  @NonNull
  public final TextView progressValue;

  public ActivityTaskProcessingBinding(ConstraintLayout rootView, FrameLayout container, GradientCircularProgressView progressView, TextView progressValue) {
    this.rootView = rootView;
    this.container = container;
    this.progressView = progressView;
    this.progressValue = progressValue;
  }

  /** Inflates the layout without a parent and binds it. */
  @NonNull
  public static ActivityTaskProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    return app.export.task.TaskProcessingBindingInflater.INSTANCE.invoke(inflater);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The ad container under the screen's other name. */
  @NonNull
  public FrameLayout getFrameBanner() {
    return container;
  }
}
