/*
 * Holds direct references to the fifteen views of the library layout, so screen code reads typed
 * fields instead of repeating lookups. The constructor only stores what it is given. inflate
 * passes the whole build to ActivityLibraryInflater, and getRoot gives back the first constructor
 * argument.
 */
package com.brilavo.superzoomcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The library screen (activity_library): tabs, media grid, empty state, camera button and banner.
 */
public final class ActivityLibraryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnCamera;

  @NonNull
  public final ConstraintLayout btnPhoto;

  @NonNull
  public final ConstraintLayout btnVideo;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final RecyclerView rcvMedia;

  @NonNull
  public final TextView tvCapturePhoto;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPhotoLib;

  @NonNull
  public final TextView tvTabFirst;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Stores each argument as it is, with no null or type check, so a caller must pass the views in
   * exactly this order. Swapping two views of the same type, such as ivPhoto and ivVideo, still
   * compiles but binds the wrong widgets.
   */
  public ActivityLibraryBinding(ConstraintLayout rootView, ConstraintLayout btnCamera, ConstraintLayout btnPhoto, ConstraintLayout btnVideo, FrameLayout flBanner, AppCompatImageView ivBack, AppCompatImageView ivDelete, AppCompatImageView ivPhoto, AppCompatImageView ivVideo, RecyclerView rcvMedia, TextView tvCapturePhoto, TextView tvLabel, TextView tvPhotoLib, TextView tvTabFirst, LinearLayout layoutEmpty) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnPhoto = btnPhoto;
    this.btnVideo = btnVideo;
    this.flBanner = flBanner;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivPhoto = ivPhoto;
    this.ivVideo = ivVideo;
    this.rcvMedia = rcvMedia;
    this.tvCapturePhoto = tvCapturePhoto;
    this.tvLabel = tvLabel;
    this.tvPhotoLib = tvPhotoLib;
    this.tvTabFirst = tvTabFirst;
    this.layoutEmpty = layoutEmpty;
  }

  /** Inflates the layout without a parent and binds it. */
  @NonNull
  public static ActivityLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // This class names no layout resource or view id itself: the shared ActivityLibraryInflater
    // instance receives the inflater and returns the finished binding.
    return app.gallery2.ActivityLibraryInflater.INSTANCE.invoke(inflater);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as View, so code that needs ConstraintLayout methods reads rootView directly.
    return rootView;
  }
}
