/*
 * Holds the bottom menu's views under a FrameLayout root: a close image, a line view and four
 * LinearLayout rows. Nothing here inflates or looks them up; the constructor stores whatever it is
 * given, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * The background's bottom menu (fragment_bottom_menu): gallery, rotate and the two flips, and close.
 */
public final class BottomMenuBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout layoutFlipHorizontal;

  @NonNull
  public final LinearLayout layoutGallery;

  @NonNull
  public final LinearLayout layoutRotate;

  @NonNull
  public final LinearLayout layoutFlipVertical;

  /**
   * The four LinearLayout parameters share a type, so a call that passes them in the wrong order
   * still compiles and wires, for example, the rotate row to layoutGallery.
   */
  public BottomMenuBinding(FrameLayout rootView, AppCompatImageView ivClose, View lineView,
      LinearLayout layoutFlipHorizontal, LinearLayout layoutGallery, LinearLayout layoutRotate,
      LinearLayout layoutFlipVertical) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lineView = lineView;
    this.layoutFlipHorizontal = layoutFlipHorizontal;
    this.layoutGallery = layoutGallery;
    this.layoutRotate = layoutRotate;
    this.layoutFlipVertical = layoutFlipVertical;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
