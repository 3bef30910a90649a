package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.editor.EditorPhotoBindingFactory;

import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView;

/**
 * The photo editor screen (activity_editor_photo). logoImageView is the canvas (id imgCanvas).
 */
public final class EditorPhotoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout adContainerView;

  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final FrameLayout drawLayout;

  @NonNull
  public final FrameLayout maskingLayout;

  @NonNull
  public final ImageView home;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView mockup1;

  @NonNull
  public final ImageView mockup2;

  @NonNull
  public final ImageView mockup3;

  @NonNull
  public final ImageView mockup4;

  @NonNull
  public final ImageView mockup5;

  @NonNull
  public final FragmentContainerView frmMenu;

  @NonNull
  public final LogoImageView logoImageView;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ProgressBar progressCircular1;

  @NonNull
  public final RecyclerView rvAspectRatio;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final RecyclerView rvShape;

  @NonNull
  public final RecyclerView rvText;

  @NonNull
  public final RecyclerView rvTextStyle;

  @NonNull
  public final ConstraintLayout rvMenu;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvApplyEffetc;

  public EditorPhotoBinding(ConstraintLayout rootView, ConstraintLayout adContainerView, ConstraintLayout backgroundLayout, FrameLayout drawLayout, FrameLayout maskingLayout, ImageView home, AppCompatImageView ivBack, ImageView mockup1, ImageView mockup2, ImageView mockup3, ImageView mockup4, ImageView mockup5, FragmentContainerView frmMenu, LogoImageView logoImageView, ProgressBar progressCircular, ProgressBar progressCircular1, RecyclerView rvAspectRatio, RecyclerView rvBackground, RecyclerView rvShape, RecyclerView rvText, RecyclerView rvTextStyle, ConstraintLayout rvMenu, TextView title, TextView tvApplyEffetc) {
    this.rootView = rootView;
    this.adContainerView = adContainerView;
    this.backgroundLayout = backgroundLayout;
    this.drawLayout = drawLayout;
    this.maskingLayout = maskingLayout;
    this.home = home;
    this.ivBack = ivBack;
    this.mockup1 = mockup1;
    this.mockup2 = mockup2;
    this.mockup3 = mockup3;
    this.mockup4 = mockup4;
    this.mockup5 = mockup5;
    this.frmMenu = frmMenu;
    this.logoImageView = logoImageView;
    this.progressCircular = progressCircular;
    this.progressCircular1 = progressCircular1;
    this.rvAspectRatio = rvAspectRatio;
    this.rvBackground = rvBackground;
    this.rvShape = rvShape;
    this.rvText = rvText;
    this.rvTextStyle = rvTextStyle;
    this.rvMenu = rvMenu;
    this.title = title;
    this.tvApplyEffetc = tvApplyEffetc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates activity_editor_photo through EditorPhotoBindingFactory.
   */
  @NonNull
  public static EditorPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return EditorPhotoBindingFactory.INSTANCE.invoke(inflater);
  }
}
