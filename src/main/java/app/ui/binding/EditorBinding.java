/*
 * Holds the background editor panel's fifteen views, all passed in by the caller, plus seven alias
 * fields set in the constructor. Six of the aliases are the same objects as primary fields, so a
 * change made through either name affects one view. The class has no factory of its own: whoever
 * builds it must locate each view first and pass them in constructor order.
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

/**
 * The background editor panel (fragment_image_edit). Its handlers also read some views under
 * other names: colorList (mode_icon, the colour and sticker grid), mainTools (tool_list),
 * mainActions (top_bar), editPanel (blur_panel), colorPreview (preview_image), ratioValueText
 * (blur_value_text) and progressText (strength_value_text).
 */
public final class EditorBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ConstraintLayout ratioPanel;
  @NonNull public final ConstraintLayout cropPanel;
  @NonNull public final ConstraintLayout blurPanel;
  @NonNull public final ImageView closeButton;
  @NonNull public final ImageView doneButton;
  @NonNull public final ImageView previewImage;
  @NonNull public final RecyclerView modeIcon;
  @NonNull public final RecyclerView toolList;
  @NonNull public final RecyclerView ratioList;
  @NonNull public final SeekBar blurSlider;
  @NonNull public final SeekBar strengthSlider;
  @NonNull public final TextView blurValueText;
  @NonNull public final TextView strengthValueText;
  @NonNull public final TextView titleText;

  @NonNull public final RecyclerView colorList;
  @NonNull public final RecyclerView mainTools;
  /**
   * Typed as plain View, so callers that need layout-specific calls must cast it.
   */
  @NonNull public final View mainActions;
  @NonNull public final View editPanel;
  @NonNull public final ImageView colorPreview;
  @NonNull public final TextView ratioValueText;
  @NonNull public final TextView progressText;

  public EditorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ratioPanel,
      @NonNull ConstraintLayout cropPanel, @NonNull ConstraintLayout blurPanel, @NonNull ImageView closeButton,
      @NonNull ImageView doneButton, @NonNull ImageView previewImage, @NonNull RecyclerView modeIcon,
      @NonNull RecyclerView toolList, @NonNull RecyclerView ratioList, @NonNull SeekBar blurSlider,
      @NonNull SeekBar strengthSlider, @NonNull TextView blurValueText, @NonNull TextView strengthValueText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ratioPanel = ratioPanel;
    this.cropPanel = cropPanel;
    this.blurPanel = blurPanel;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
    this.previewImage = previewImage;
    this.modeIcon = modeIcon;
    this.toolList = toolList;
    this.ratioList = ratioList;
    this.blurSlider = blurSlider;
    this.strengthSlider = strengthSlider;
    this.blurValueText = blurValueText;
    this.strengthValueText = strengthValueText;
    this.titleText = titleText;
    // Aliases share the passed objects and no new views are created, so colorList == modeIcon
    // holds by reference.
    this.colorList = modeIcon;
    this.mainTools = toolList;
    // The only field resolved here instead of being passed in. It relies on rootView already
    // containing top_bar when the constructor runs, so the layout must be inflated before
    // construction.
    this.mainActions = rootView.findViewById(R.id.top_bar);
    this.editPanel = blurPanel;
    this.colorPreview = previewImage;
    this.ratioValueText = blurValueText;
    this.progressText = strengthValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
