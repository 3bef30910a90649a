/*
 * Gives typed access to the views of the fragment_adjust layout. inflate builds the view tree from
 * that layout, optionally adds it to a parent and passes its root to bind. bind looks up each
 * required child by id, throws a NullPointerException naming the first one it cannot find, and
 * hands the root plus all forty found views to the constructor. The constructor only stores them
 * in final fields, so a binding made through bind exists only after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * The adjust panel: filter presets with their intensity, and brightness, contrast, hue and saturation tabs.
 */
public final class AdjustBinding implements ViewBinding {
  /**
   * The top view of fragment_adjust; bind casts the inflated root to FrameLayout, so the layout's
   * outermost element has to be one.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up under R.id.adjust_root_layout as the first step of bind, so if it is missing no
   * other view is checked.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvAdjust;

  @NonNull
  public final TextView tvFilter;

  /**
   * Both line views are typed as plain View, so their casts in bind cannot fail; only the
   * missing-id check applies to them.
   */
  @NonNull
  public final View lineViewAdjust;

  @NonNull
  public final View lineViewFilter;

  @NonNull
  public final ImageView ivCompare;

  @NonNull
  public final ImageView ivNone;

  @NonNull
  public final ImageView ivFilterReset;

  @NonNull
  public final SeekBar sbFilterParent;

  @NonNull
  public final TextView tvFilterParent;

  /**
   * The binding sets neither an adapter nor a layout manager on rv_category or rv_data_filter;
   * callers have to supply both, as a RecyclerView without a layout manager lays out no items.
   */
  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvDataFilter;

  @NonNull
  public final LinearLayout ctlSeekbar;

  @NonNull
  public final HorizontalScrollView HorScrollView;

  /**
   * Brightness, contrast, hue and saturation each get the same six views: a layout_ and an ll_
   * LinearLayout, a SeekBar, a value TextView, an ImageView and a tv_ TextView.
   */
  @NonNull
  public final LinearLayout layoutBrightness;

  @NonNull
  public final LinearLayout layoutContrast;

  @NonNull
  public final LinearLayout layoutHue;

  @NonNull
  public final LinearLayout layoutSaturation;

  /**
   * This class sets no range or progress on the four seek bars, so their max and starting values
   * are whatever fragment_adjust declares.
   */
  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbContrast;

  @NonNull
  public final SeekBar sbHue;

  @NonNull
  public final SeekBar sbSaturation;

  /**
   * Nothing here links the value texts to the seek bars; keeping a text in step with its bar is
   * left to the code that uses the binding.
   */
  @NonNull
  public final TextView brightnessValueText;

  @NonNull
  public final TextView contrastValueText;

  @NonNull
  public final TextView hueValueText;

  @NonNull
  public final TextView saturationValueText;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llContrast;

  @NonNull
  public final LinearLayout llHue;

  @NonNull
  public final LinearLayout llSaturation;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivContrast;

  @NonNull
  public final ImageView ivHue;

  @NonNull
  public final ImageView ivSaturation;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvContrast;

  @NonNull
  public final TextView tvHue;

  @NonNull
  public final TextView tvSaturation;

  /**
   * ctlApply and ctlCancel are the last two lookups in bind, so either is reported missing only
   * after every earlier lookup has succeeded.
   */
  @NonNull
  public final TextView ctlApply;

  @NonNull
  public final TextView ctlCancel;

  /**
   * Stores its forty-one arguments as given with no null check, so calling it directly skips the
   * checks bind makes. Many parameters share a type, such as the four SeekBars, so a swap of two
   * of them in a call would still compile and wire the wrong view to a field.
   */
  public AdjustBinding(FrameLayout rootView, ConstraintLayout rootLayout, TextView tvAdjust, TextView tvFilter, View lineViewAdjust, View lineViewFilter, ImageView ivCompare, ImageView ivNone, ImageView ivFilterReset, SeekBar sbFilterParent, TextView tvFilterParent, RecyclerView rvCategory, RecyclerView rvDataFilter, LinearLayout ctlSeekbar, HorizontalScrollView HorScrollView, LinearLayout layoutBrightness, LinearLayout layoutContrast, LinearLayout layoutHue, LinearLayout layoutSaturation, SeekBar sbBrightness, SeekBar sbContrast, SeekBar sbHue, SeekBar sbSaturation, TextView brightnessValueText, TextView contrastValueText, TextView hueValueText, TextView saturationValueText, LinearLayout llBrightness, LinearLayout llContrast, LinearLayout llHue, LinearLayout llSaturation, ImageView ivBrightness, ImageView ivContrast, ImageView ivHue, ImageView ivSaturation, TextView tvBrightness, TextView tvContrast, TextView tvHue, TextView tvSaturation, TextView ctlApply, TextView ctlCancel) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.tvAdjust = tvAdjust;
    this.tvFilter = tvFilter;
    this.lineViewAdjust = lineViewAdjust;
    this.lineViewFilter = lineViewFilter;
    this.ivCompare = ivCompare;
    this.ivNone = ivNone;
    this.ivFilterReset = ivFilterReset;
    this.sbFilterParent = sbFilterParent;
    this.tvFilterParent = tvFilterParent;
    this.rvCategory = rvCategory;
    this.rvDataFilter = rvDataFilter;
    this.ctlSeekbar = ctlSeekbar;
    this.HorScrollView = HorScrollView;
    this.layoutBrightness = layoutBrightness;
    this.layoutContrast = layoutContrast;
    this.layoutHue = layoutHue;
    this.layoutSaturation = layoutSaturation;
    this.sbBrightness = sbBrightness;
    this.sbContrast = sbContrast;
    this.sbHue = sbHue;
    this.sbSaturation = sbSaturation;
    this.brightnessValueText = brightnessValueText;
    this.contrastValueText = contrastValueText;
    this.hueValueText = hueValueText;
    this.saturationValueText = saturationValueText;
    this.llBrightness = llBrightness;
    this.llContrast = llContrast;
    this.llHue = llHue;
    this.llSaturation = llSaturation;
    this.ivBrightness = ivBrightness;
    this.ivContrast = ivContrast;
    this.ivHue = ivHue;
    this.ivSaturation = ivSaturation;
    this.tvBrightness = tvBrightness;
    this.tvContrast = tvContrast;
    this.tvHue = tvHue;
    this.tvSaturation = tvSaturation;
    this.ctlApply = ctlApply;
    this.ctlCancel = ctlCancel;
  }

  /**
   * Returns the FrameLayout that bind received, typed more narrowly than the View that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_width and layout_height are not turned
   * into LayoutParams until some container adds the view.
   */
  @NonNull
  public static AdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the addView call below would then
   * throw a NullPointerException.
   */
  @NonNull
  public static AdjustBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, even when the caller asks to attach: a given parent only
    // supplies the LayoutParams for the root, and attaching during inflation would make inflate
    // return the parent instead of the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.fragment_adjust, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child, with the LayoutParams built during inflation.
      parent.addView(root);
    }
    // bind runs after addView, so if a lookup fails the root has already been added to the parent
    // when the exception leaves this method.
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the required ids, not only one from inflate; the ids are
   * checked in field order and the first one missing ends the method with an exception.
   */
  @NonNull
  public static AdjustBinding bind(@NonNull View rootView) {
    // Each lookup casts the found view straight to its field's type, so a view with the right id
    // but another type raises ClassCastException here, before the null check runs.
    ConstraintLayout rootLayout = (ConstraintLayout) ViewUtils.findChildViewById(R.id.adjust_root_layout, rootView);
    if (rootLayout == null) {
      // The message names the missing id through getResourceName, which gives a package:type/entry
      // string ending here in id/adjust_root_layout, so the log shows the name rather than a bare
      // number.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.adjust_root_layout)));
    }
    TextView tvAdjust = (TextView) ViewUtils.findChildViewById(R.id.tv_adjust, rootView);
    if (tvAdjust == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_adjust)));
    }
    TextView tvFilter = (TextView) ViewUtils.findChildViewById(R.id.tv_filter, rootView);
    if (tvFilter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_filter)));
    }
    // The cast to View cannot fail; the check below still catches a missing line_view_adjust.
    View lineViewAdjust = (View) ViewUtils.findChildViewById(R.id.line_view_adjust, rootView);
    if (lineViewAdjust == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.line_view_adjust)));
    }
    View lineViewFilter = (View) ViewUtils.findChildViewById(R.id.line_view_filter, rootView);
    if (lineViewFilter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.line_view_filter)));
    }
    ImageView ivCompare = (ImageView) ViewUtils.findChildViewById(R.id.iv_compare, rootView);
    if (ivCompare == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_compare)));
    }
    ImageView ivNone = (ImageView) ViewUtils.findChildViewById(R.id.iv_none, rootView);
    if (ivNone == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_none)));
    }
    ImageView ivFilterReset = (ImageView) ViewUtils.findChildViewById(R.id.iv_filter_reset, rootView);
    if (ivFilterReset == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_filter_reset)));
    }
    SeekBar sbFilterParent = (SeekBar) ViewUtils.findChildViewById(R.id.sb_filter_parent, rootView);
    if (sbFilterParent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sb_filter_parent)));
    }
    TextView tvFilterParent = (TextView) ViewUtils.findChildViewById(R.id.tv_filter_parent, rootView);
    if (tvFilterParent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_filter_parent)));
    }
    RecyclerView rvCategory = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_category, rootView);
    if (rvCategory == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_category)));
    }
    RecyclerView rvDataFilter = (RecyclerView) ViewUtils.findChildViewById(R.id.rv_data_filter, rootView);
    if (rvDataFilter == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.rv_data_filter)));
    }
    LinearLayout ctlSeekbar = (LinearLayout) ViewUtils.findChildViewById(R.id.ctl_seekbar, rootView);
    if (ctlSeekbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ctl_seekbar)));
    }
    HorizontalScrollView HorScrollView = (HorizontalScrollView) ViewUtils.findChildViewById(R.id.hor_scroll_view, rootView);
    if (HorScrollView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hor_scroll_view)));
    }
    // From here the lookups go by kind across the four properties, first the four layout_ views,
    // then the seek bars, value texts, ll_ views, images and tv_ texts, so a layout missing every
    // hue view reports layout_hue and never reaches sb_hue.
    LinearLayout layoutBrightness = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_brightness, rootView);
    if (layoutBrightness == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_brightness)));
    }
    LinearLayout layoutContrast = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_contrast, rootView);
    if (layoutContrast == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_contrast)));
    }
    LinearLayout layoutHue = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_hue, rootView);
    if (layoutHue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_hue)));
    }
    LinearLayout layoutSaturation = (LinearLayout) ViewUtils.findChildViewById(R.id.layout_saturation, rootView);
    if (layoutSaturation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.layout_saturation)));
    }
    SeekBar sbBrightness = (SeekBar) ViewUtils.findChildViewById(R.id.sb_brightness, rootView);
    if (sbBrightness == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sb_brightness)));
    }
    SeekBar sbContrast = (SeekBar) ViewUtils.findChildViewById(R.id.sb_contrast, rootView);
    if (sbContrast == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sb_contrast)));
    }
    SeekBar sbHue = (SeekBar) ViewUtils.findChildViewById(R.id.sb_hue, rootView);
    if (sbHue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sb_hue)));
    }
    SeekBar sbSaturation = (SeekBar) ViewUtils.findChildViewById(R.id.sb_saturation, rootView);
    if (sbSaturation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.sb_saturation)));
    }
    TextView brightnessValueText = (TextView) ViewUtils.findChildViewById(R.id.brightness_value_text, rootView);
    if (brightnessValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.brightness_value_text)));
    }
    TextView contrastValueText = (TextView) ViewUtils.findChildViewById(R.id.contrast_value_text, rootView);
    if (contrastValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.contrast_value_text)));
    }
    TextView hueValueText = (TextView) ViewUtils.findChildViewById(R.id.hue_value_text, rootView);
    if (hueValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hue_value_text)));
    }
    TextView saturationValueText = (TextView) ViewUtils.findChildViewById(R.id.saturation_value_text, rootView);
    if (saturationValueText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.saturation_value_text)));
    }
    LinearLayout llBrightness = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_brightness, rootView);
    if (llBrightness == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_brightness)));
    }
    LinearLayout llContrast = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_contrast, rootView);
    if (llContrast == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_contrast)));
    }
    LinearLayout llHue = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_hue, rootView);
    if (llHue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_hue)));
    }
    LinearLayout llSaturation = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_saturation, rootView);
    if (llSaturation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ll_saturation)));
    }
    ImageView ivBrightness = (ImageView) ViewUtils.findChildViewById(R.id.iv_brightness, rootView);
    if (ivBrightness == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_brightness)));
    }
    ImageView ivContrast = (ImageView) ViewUtils.findChildViewById(R.id.iv_contrast, rootView);
    if (ivContrast == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_contrast)));
    }
    ImageView ivHue = (ImageView) ViewUtils.findChildViewById(R.id.iv_hue, rootView);
    if (ivHue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_hue)));
    }
    ImageView ivSaturation = (ImageView) ViewUtils.findChildViewById(R.id.iv_saturation, rootView);
    if (ivSaturation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.iv_saturation)));
    }
    TextView tvBrightness = (TextView) ViewUtils.findChildViewById(R.id.tv_brightness, rootView);
    if (tvBrightness == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_brightness)));
    }
    TextView tvContrast = (TextView) ViewUtils.findChildViewById(R.id.tv_contrast, rootView);
    if (tvContrast == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_contrast)));
    }
    TextView tvHue = (TextView) ViewUtils.findChildViewById(R.id.tv_hue, rootView);
    if (tvHue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_hue)));
    }
    TextView tvSaturation = (TextView) ViewUtils.findChildViewById(R.id.tv_saturation, rootView);
    if (tvSaturation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_saturation)));
    }
    TextView ctlApply = (TextView) ViewUtils.findChildViewById(R.id.ctl_apply, rootView);
    if (ctlApply == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ctl_apply)));
    }
    // Last lookup; once it passes, all forty children have been found.
    TextView ctlCancel = (TextView) ViewUtils.findChildViewById(R.id.ctl_cancel, rootView);
    if (ctlCancel == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ctl_cancel)));
    }
    // The root itself is cast only here, after all children were found, so a fragment_adjust whose
    // outer element is not a FrameLayout fails at this point with ClassCastException.
    return new AdjustBinding((FrameLayout) rootView, rootLayout, tvAdjust, tvFilter, lineViewAdjust, lineViewFilter, ivCompare, ivNone, ivFilterReset, sbFilterParent, tvFilterParent, rvCategory, rvDataFilter, ctlSeekbar, HorScrollView, layoutBrightness, layoutContrast, layoutHue, layoutSaturation, sbBrightness, sbContrast, sbHue, sbSaturation, brightnessValueText, contrastValueText, hueValueText, saturationValueText, llBrightness, llContrast, llHue, llSaturation, ivBrightness, ivContrast, ivHue, ivSaturation, tvBrightness, tvContrast, tvHue, tvSaturation, ctlApply, ctlCancel);
  }
}
