/*
 * Binds the resolution sheet: inflate builds the layout without a parent, finds btnClose and
 * rcvResolution by id and hands them with the root to a private constructor, so inflate is the
 * only way to get an instance.
 */
package com.brilavo.superzoomcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

/** The photo resolution sheet: a close button and the list of sizes (bottom_sheet_resolution). */
public final class ResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final RecyclerView rcvResolution;

  private ResolutionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose,
      @NonNull RecyclerView rcvResolution) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rcvResolution = rcvResolution;
  }

  /**
   * rootView is private, so this getter, narrowed to ConstraintLayout, is the only way to reach
   * the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.bottom_sheet_resolution, null, false);
    // A root or found view of a different class throws ClassCastException here.
    return new ResolutionBinding((ConstraintLayout) root, root.findViewById(R.id.btnClose),
        root.findViewById(R.id.rcvResolution));
  }
}
