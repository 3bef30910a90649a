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
  public final ViewGroup clResolution;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  /** The panel's controls, hidden together while a recording runs or the resolutions show. */
  @NonNull
  public final View groupControl;

  /**
   * The label fields take the tv parameters in the same order, so tvFilter fills label1
   * and so on. Reordering the parameters swaps the labels.
   */
  public GroupPanelBinding(ConstraintLayout rootView, ViewGroup container, Group group,
      ImageView ivFilter, ImageView ivFormat, ImageView ivPreview, ImageView ivSetting,
      ImageView ivMore, TextView tvFilter, TextView tvFormat, TextView tvPreview,
      TextView tvSetting, View groupControl, int type) {
    this.type = type;
    this.rootView = rootView;
    this.clResolution = container;
    this.group = group;
    this.icon1 = ivFilter;
    this.icon2 = ivFormat;
    this.icon3 = ivPreview;
    this.icon4 = ivSetting;
    this.icon5 = ivMore;
    this.label1 = tvFilter;
    this.label2 = tvFormat;
    this.label3 = tvPreview;
    this.label4 = tvSetting;
    this.groupControl = groupControl;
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
