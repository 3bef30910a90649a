/*
 * Serves three panel shapes with one class and records which shape in type. bindSeekRow and
 * bindBodyRow fill the two slider variants, looking up each child through require, which throws
 * with the missing ID's name. The public constructor builds the list variant from views the caller
 * already has. Child fields are typed View, so callers cast them to ImageView, TextView or
 * SeekBar, and should check type before using a field that may be null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * A camera slider panel (type 0: icon, value text and seek bar; type 1: icon and seek bar) or the
 * collage panel's two lists (type 2). Fields a variant does not have stay null.
 */
public final class OptionRowBinding implements ViewBinding {
  /**
   * Set to 0 by bindSeekRow and 1 by bindBodyRow. Any other value comes only through the public
   * constructor.
   */
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  public final View icon;

  public final View valueText;

  public final View seekBar;

  public final RecyclerView ratioList;

  public final RecyclerView layoutList;

  private OptionRowBinding(ConstraintLayout rootView, View icon, View valueText, View seekBar,
      RecyclerView ratioList, RecyclerView layoutList, int type) {
    this.type = type;
    this.rootView = rootView;
    this.icon = icon;
    this.valueText = valueText;
    this.seekBar = seekBar;
    this.ratioList = ratioList;
    this.layoutList = layoutList;
  }

  public OptionRowBinding(ConstraintLayout rootView, RecyclerView ratioList, RecyclerView layoutList,
      int type) {
    // The slider fields are passed as null, so a list-variant binding has only rootView and the
    // two lists.
    this(rootView, null, null, null, ratioList, layoutList, type);
  }

  /** Icon, value text and seek bar (the brightness panels). */
  @NonNull
  public static OptionRowBinding bindSeekRow(@NonNull final View rootView) {
    ImageView icon = (ImageView) require(R.id.iv_panel_auto, rootView);
    TextView value = (TextView) require(R.id.tv_panel_value, rootView);
    SeekBar seekBar = (SeekBar) require(R.id.seek_bar, rootView);
    return new OptionRowBinding((ConstraintLayout) rootView, icon, value, seekBar, null, null, 0);
  }

  /** Icon and seek bar (the exposure panels). */
  @NonNull
  public static OptionRowBinding bindBodyRow(@NonNull final View rootView) {
    ImageView icon = (ImageView) require(R.id.iv_panel_auto, rootView);
    // There is no tv_panel_value lookup, so a body row's layout need not contain that ID, and
    // valueText stays null.
    SeekBar seekBar = (SeekBar) require(R.id.seek_bar, rootView);
    return new OptionRowBinding((ConstraintLayout) rootView, icon, null, seekBar, null, null, 1);
  }

  private static View require(int id, View rootView) {
    View view = ViewUtils.findChildViewById(id, rootView);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
