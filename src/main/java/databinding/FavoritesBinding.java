/*
 * Groups the favourites screen's views so callers reach them as fields. There is no inflate method
 * here: whoever builds the binding finds the ten views and passes them to the constructor, which
 * stores them unchanged.
 */
package databinding;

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
 * The favourites screen (activity_favorites): back, the image and video tabs, the list and the banner.
 */
public final class FavoritesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final LinearLayout layoutImageTab;

  @NonNull
  public final AppCompatImageView ivImageTab;

  @NonNull
  public final TextView tvImageTab;

  @NonNull
  public final LinearLayout layoutVideoTab;

  @NonNull
  public final AppCompatImageView ivVideoTab;

  @NonNull
  public final TextView tvVideoTab;

  @NonNull
  public final RecyclerView rvFavorites;

  @NonNull
  public final FrameLayout frameBanner;

  /**
   * Arguments are taken by position, and two AppCompatImageView, two LinearLayout and two TextView
   * parameters share types, so swapping a pair still compiles.
   */
  public FavoritesBinding(ConstraintLayout rootView, AppCompatImageView btnBack, LinearLayout layoutImageTab, AppCompatImageView ivImageTab, TextView tvImageTab, LinearLayout layoutVideoTab, AppCompatImageView ivVideoTab, TextView tvVideoTab, RecyclerView rvFavorites, FrameLayout frameBanner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutImageTab = layoutImageTab;
    this.ivImageTab = ivImageTab;
    this.tvImageTab = tvImageTab;
    this.layoutVideoTab = layoutVideoTab;
    this.ivVideoTab = ivVideoTab;
    this.tvVideoTab = tvVideoTab;
    this.rvFavorites = rvFavorites;
    this.frameBanner = frameBanner;
  }

  /**
   * Returns rootView typed only as View; a caller needing ConstraintLayout methods reads the
   * public rootView field instead.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
