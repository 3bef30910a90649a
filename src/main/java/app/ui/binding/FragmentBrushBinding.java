/*
 * Binds the draw panel's views so the brush fragment can read and wire them. inflate inflates
 * fragment_brush without attaching it, adds it to the parent itself if asked, and calls bind. bind
 * resolves nineteen children in a fixed order, throws a NullPointerException naming the first
 * absent id, and passes them with the root, cast to LinearLayout, to the constructor. The
 * constructor then looks up the cancel and done texts itself, without that check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * The draw panel: brush/colour tabs, size, opacity and hardness sliders, undo/redo, brush and eraser.
 */
public final class FragmentBrushBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tabTitle;

  @NonNull
  public final TextView tabDraw;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textDraw;

  /**
   * Holds the view with the seekbar_hardness id.
   */
  @NonNull
  public final SeekBar seekbar2;

  @NonNull
  public final SeekBar seekbarOpacity;

  @NonNull
  public final SeekBar seekbarThickness;

  @NonNull
  public final RecyclerView brushRecycler;

  @NonNull
  public final RecyclerView drawRecycler;

  @NonNull
  public final LinearLayout linearOptionUndo;

  @NonNull
  public final LinearLayout linearOptionRedo;

  @NonNull
  public final ImageView btnUndo;

  @NonNull
  public final ImageView btnRedo;

  @NonNull
  public final TextView brushEraser;

  /**
   * Holds the view with the brush_tool id.
   */
  @NonNull
  public final TextView brush;

  @NonNull
  public final LinearLayout brushLayout;

  @NonNull
  public final LinearLayout drawOptionLayout;

  @NonNull
  public final LinearLayout drawToolsLayout;

  @NonNull
  public final LinearLayout brushDrawColor;

  /** The panel's cancel and done (the drawing is dropped, or becomes a layer). */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDone;

  /**
   * Twenty parameters, many of them sharing a type (four TextViews first, then three SeekBars), so
   * bind's call must keep this order. A swap would compile and wire the wrong view.
   */
  public FragmentBrushBinding(LinearLayout rootView, TextView tabTitle, TextView tabDraw, TextView textTitle, TextView textDraw, SeekBar seekbar2, SeekBar seekbarOpacity, SeekBar seekbarThickness, RecyclerView brushRecycler, RecyclerView drawRecycler, LinearLayout linearOptionUndo, LinearLayout linearOptionRedo, ImageView btnUndo, ImageView btnRedo, TextView brushEraser, TextView brush, LinearLayout brushLayout, LinearLayout drawOptionLayout, LinearLayout drawToolsLayout, LinearLayout brushDrawColor) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.tabDraw = tabDraw;
    this.textTitle = textTitle;
    this.textDraw = textDraw;
    this.seekbar2 = seekbar2;
    this.seekbarOpacity = seekbarOpacity;
    this.seekbarThickness = seekbarThickness;
    this.brushRecycler = brushRecycler;
    this.drawRecycler = drawRecycler;
    this.linearOptionUndo = linearOptionUndo;
    this.linearOptionRedo = linearOptionRedo;
    this.btnUndo = btnUndo;
    this.btnRedo = btnRedo;
    this.brushEraser = brushEraser;
    this.brush = brush;
    this.brushLayout = brushLayout;
    this.drawOptionLayout = drawOptionLayout;
    this.drawToolsLayout = drawToolsLayout;
    this.brushDrawColor = brushDrawColor;
    // btnCancel and btnDone are found in the root subtree here, not in bind, so a binding built
    // directly through this constructor also gets them. findViewById infers TextView from the
    // field and casts to it.
    this.btnCancel = rootView.findViewById(R.id.brush_cancel);
    this.btnDone = rootView.findViewById(R.id.brush_done);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrushBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent, so the panel's root layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_brush, parent, false);
    // Added by hand after inflating with attachToRoot false, so root stays the panel's
    // LinearLayout that bind casts.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can bind a view inflated elsewhere, provided its root is a LinearLayout holding every id
   * below.
   */
  @NonNull
  public static FragmentBrushBinding bind(@NonNull View rootView) {
    // Each lookup has its own null check, so the message names the exact id. Lookups run top to
    // bottom, and the first failure ends binding.
    TextView tabTitle = (TextView) ViewUtils.findChildViewById(R.id.tab_title, rootView);
    if (tabTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tab_title)));
    }
    TextView tabDraw = (TextView) ViewUtils.findChildViewById(R.id.tab_draw, rootView);
    if (tabDraw == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tab_draw)));
    }
    TextView textTitle = (TextView) ViewUtils.findChildViewById(R.id.text_title, rootView);
    if (textTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_title)));
    }
    TextView textDraw = (TextView) ViewUtils.findChildViewById(R.id.text_draw, rootView);
    if (textDraw == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.text_draw)));
    }
    // The hardness slider is stored under the seekbar2 name and passed as the constructor's sixth
    // argument.
    SeekBar seekbar2 = (SeekBar) ViewUtils.findChildViewById(R.id.seekbar_hardness, rootView);
    if (seekbar2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.seekbar_hardness)));
    }
    SeekBar seekbarOpacity = (SeekBar) ViewUtils.findChildViewById(R.id.seekbar_opacity, rootView);
    if (seekbarOpacity == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.seekbar_opacity)));
    }
    SeekBar seekbarThickness = (SeekBar) ViewUtils.findChildViewById(R.id.seekbar_thickness, rootView);
    if (seekbarThickness == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.seekbar_thickness)));
    }
    RecyclerView brushRecycler = (RecyclerView) ViewUtils.findChildViewById(R.id.brush_recycler, rootView);
    if (brushRecycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.brush_recycler)));
    }
    RecyclerView drawRecycler = (RecyclerView) ViewUtils.findChildViewById(R.id.draw_recycler, rootView);
    if (drawRecycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.draw_recycler)));
    }
    LinearLayout linearOptionUndo = (LinearLayout) ViewUtils.findChildViewById(R.id.linear_option_undo, rootView);
    if (linearOptionUndo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linear_option_undo)));
    }
    LinearLayout linearOptionRedo = (LinearLayout) ViewUtils.findChildViewById(R.id.linear_option_redo, rootView);
    if (linearOptionRedo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.linear_option_redo)));
    }
    ImageView btnUndo = (ImageView) ViewUtils.findChildViewById(R.id.btn_undo, rootView);
    if (btnUndo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_undo)));
    }
    ImageView btnRedo = (ImageView) ViewUtils.findChildViewById(R.id.btn_redo, rootView);
    if (btnRedo == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.btn_redo)));
    }
    TextView brushEraser = (TextView) ViewUtils.findChildViewById(R.id.brush_eraser, rootView);
    if (brushEraser == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.brush_eraser)));
    }
    // The brush_tool view is stored in the brush field, next to brushEraser.
    TextView brush = (TextView) ViewUtils.findChildViewById(R.id.brush_tool, rootView);
    if (brush == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.brush_tool)));
    }
    LinearLayout brushLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.brush_layout, rootView);
    if (brushLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.brush_layout)));
    }
    LinearLayout drawOptionLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.draw_option_layout, rootView);
    if (drawOptionLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.draw_option_layout)));
    }
    LinearLayout drawToolsLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.draw_tools_layout, rootView);
    if (drawToolsLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.draw_tools_layout)));
    }
    LinearLayout brushDrawColor = (LinearLayout) ViewUtils.findChildViewById(R.id.brush_draw_color, rootView);
    if (brushDrawColor == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.brush_draw_color)));
    }
    // The root cast comes last, after every child was found, so a root that is not a LinearLayout
    // fails with ClassCastException only when all ids exist.
    return new FragmentBrushBinding((LinearLayout) rootView, tabTitle, tabDraw, textTitle, textDraw, seekbar2, seekbarOpacity, seekbarThickness, brushRecycler, drawRecycler, linearOptionUndo, linearOptionRedo, btnUndo, btnRedo, brushEraser, brush, brushLayout, drawOptionLayout, drawToolsLayout, brushDrawColor);
  }
}
