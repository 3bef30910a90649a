/*
 * Binds the remove-background layout by hand: inflate builds the tree without a parent, looks up
 * five child views by id and passes them with the root to a constructor that only stores them.
 */
package com.brilavo.superzoomcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

/**
 * The remove-background screen (activity_remove_background): back, save, the preview, its loading
 * indicator and the banner.
 */
public final class ActivityRemoveBackgroundBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageView btnBack;
  @NonNull public final TextView btnSave;
  @NonNull public final ImageView imgPreview;
  @NonNull public final ProgressBar loadingView;
  @NonNull public final FrameLayout frameBanner;

  public ActivityRemoveBackgroundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnSave, @NonNull ImageView imgPreview, @NonNull ProgressBar loadingView,
      @NonNull FrameLayout frameBanner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.imgPreview = imgPreview;
    this.loadingView = loadingView;
    this.frameBanner = frameBanner;
  }

  /**
   * Narrows the return type to ConstraintLayout, which Java allows for an override, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, this returns the layout's own root, unattached,
    // and that root's layout parameters are not resolved against any parent.
    View root = inflater.inflate(R.layout.activity_remove_background, null, false);
    // The cast requires a ConstraintLayout as the layout's root. Each findViewById result takes
    // its type from the matching constructor parameter, so a view of another class throws
    // ClassCastException here.
    return new ActivityRemoveBackgroundBinding((ConstraintLayout) root, root.findViewById(R.id.btnBack),
        root.findViewById(R.id.btnSave), root.findViewById(R.id.imgPreview), root.findViewById(R.id.loadingView),
        root.findViewById(R.id.frameBanner));
  }
}
