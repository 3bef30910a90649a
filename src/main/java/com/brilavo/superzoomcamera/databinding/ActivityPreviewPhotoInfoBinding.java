/*
 * Keeps typed references to the fourteen views of the preview screen, including five
 * ConstraintLayout buttons and the RecyclerView rvResizePhotos. The constructor stores its
 * arguments in order without checks. inflate takes its builder from PreviewBindingInflater's
 * companion, and getRoot returns the first constructor argument.
 */
package com.brilavo.superzoomcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The preview pager screen (activity_preview_photo_info): the pager, its labels and the action buttons.
 */
public final class ActivityPreviewPhotoInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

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
  public final FrameLayout adContainer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivFavourite;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final RecyclerView rvResizePhotos;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvDesc;

  /**
   * Five parameters are ConstraintLayouts and four are AppCompatImageViews, so the compiler cannot
   * catch two of them passed in swapped order; the caller must follow this order exactly.
   */
  public ActivityPreviewPhotoInfoBinding(ConstraintLayout rootView, ConstraintLayout btnDelete, ConstraintLayout btnEdit, ConstraintLayout btnFavourite, ConstraintLayout btnMore, ConstraintLayout btnShare, FrameLayout adContainer, AppCompatImageView ivBack, AppCompatImageView ivDelete, AppCompatImageView ivFavourite, AppCompatImageView ivMore, RecyclerView rvResizePhotos, TextView tvLabel, TextView tvDesc) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnFavourite = btnFavourite;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.adContainer = adContainer;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivFavourite = ivFavourite;
    this.ivMore = ivMore;
    this.rvResizePhotos = rvResizePhotos;
    this.tvLabel = tvLabel;
    this.tvDesc = tvDesc;
  }

  /** Inflates the layout without a parent and binds it. */
  @NonNull
  public static ActivityPreviewPhotoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Fetches the function through the companion's INFLATER getter on every call and invokes it
    // with the inflater; this class names no layout or view id itself.
    return app.gallery2.PreviewBindingInflater.Companion.getINFLATER().invoke(inflater);
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as View; code that needs the ConstraintLayout reads rootView directly.
    return rootView;
  }
}
