package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a panel of filter, format, preview and setting icons with matching labels, plus a
 * more icon that has no label.
 */
public final class GroupPanelBinding implements ViewBinding {
  // Layout variant this binding was created for.
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView ivFormat;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tv_filter;

  @NonNull
  public final TextView tv_format;

  @NonNull
  public final TextView tv_preview;

  @NonNull
  public final TextView tv_setting;

  /**
   * The tv_ fields take the camelCase parameters in the same order, so tvFilter fills tv_filter
   * and so on. Reordering the parameters swaps the labels.
   */
  public GroupPanelBinding(ConstraintLayout rootView, ViewGroup container, Group group,
      ImageView ivFilter, ImageView ivFormat, ImageView ivPreview, ImageView ivSetting,
      ImageView ivMore, TextView tvFilter, TextView tvFormat, TextView tvPreview,
      TextView tvSetting, int type) {
    this.type = type;
    this.rootView = rootView;
    this.container = container;
    this.group = group;
    this.ivFilter = ivFilter;
    this.ivFormat = ivFormat;
    this.ivPreview = ivPreview;
    this.ivSetting = ivSetting;
    this.ivMore = ivMore;
    this.tv_filter = tvFilter;
    this.tv_format = tvFormat;
    this.tv_preview = tvPreview;
    this.tv_setting = tvSetting;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Every type returns the same root, so type only matters to callers that read it.
    switch (type) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
