package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CameraPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout exposureRow;

  @NonNull
  public final ConstraintLayout isoRow;

  @NonNull
  public final ConstraintLayout filterRow;

  @NonNull
  public final ConstraintLayout flashRow;

  @NonNull
  public final ConstraintLayout gyroRow;

  @NonNull
  public final ConstraintLayout previewRow;

  @NonNull
  public final ConstraintLayout zoomRow;

  /**
   * optionsBar is the only LinearLayout among the containers. It sits between zoomRow and
   * ratioRow in both field and constructor order.
   */
  @NonNull
  public final LinearLayout optionsBar;

  @NonNull
  public final ConstraintLayout ratioRow;

  @NonNull
  public final ConstraintLayout timerRow;

  @NonNull
  public final ConstraintLayout gridRow;

  @NonNull
  public final ConstraintLayout focusRow;

  @NonNull
  public final ConstraintLayout soundRow;

  @NonNull
  public final ConstraintLayout levelRow;

  @NonNull
  public final ConstraintLayout shutterRow;

  @NonNull
  public final ConstraintLayout modeRow;

  @NonNull
  public final ConstraintLayout wbRow;

  @NonNull
  public final AppCompatImageView shutterIcon;

  @NonNull
  public final AppCompatImageView soundIcon;

  @NonNull
  public final AppCompatImageView zoomIcon;

  @NonNull
  public final AppCompatImageView flashIcon;

  @NonNull
  public final AppCompatImageView timerIcon;

  @NonNull
  public final AppCompatImageView modeIcon;

  @NonNull
  public final AppCompatImageView wbIcon;

  @NonNull
  public final AppCompatImageView isoIcon;

  @NonNull
  public final AppCompatImageView resetIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatImageView helpIcon;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final AppCompatImageView okIcon;

  @NonNull
  public final AppCompatImageView previewIcon;

  @NonNull
  public final AppCompatImageView ratioIcon;

  @NonNull
  public final AppCompatImageView exposureIcon;

  @NonNull
  public final AppCompatImageView filterIcon;

  @NonNull
  public final AppCompatImageView gridIcon;

  @NonNull
  public final AppCompatImageView levelIcon;

  @NonNull
  public final AppCompatImageView gyroIcon;

  @NonNull
  public final AppCompatImageView focusIcon;

  /**
   * zoomSeek to sharpnessSeek come before the two lists and focusSeek to isoSeek after them, here and
   * in the constructor.
   */
  @NonNull
  public final SeekBar zoomSeek;

  @NonNull
  public final SeekBar contrastSeek;

  @NonNull
  public final SeekBar shutterSeek;

  @NonNull
  public final SeekBar sharpnessSeek;

  @NonNull
  public final RecyclerView modeList;

  @NonNull
  public final RecyclerView iconList;

  @NonNull
  public final SeekBar focusSeek;

  @NonNull
  public final SeekBar spacingSeek;

  @NonNull
  public final SeekBar rotationSeek;

  @NonNull
  public final SeekBar isoSeek;

  /**
   * flashText to timerText are passed in field order, so moving one means updating the field and
   * the parameter.
   */
  @NonNull
  public final TextView flashText;

  @NonNull
  public final TextView isoText;

  @NonNull
  public final TextView wbText;

  @NonNull
  public final TextView ratioText;

  @NonNull
  public final TextView gridText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView exposureText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView timerText;

  /**
   * The dividers are plain View, so any widget type can fill them.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  /**
   * Parameters are positional and many share a type. Two swapped panels, icons, seek bars or
   * labels still compile and silently bind the wrong views. Keep the argument order matching the
   * fields, including optionsBar after zoomRow and the lists between sharpnessSeek and focusSeek.
   */
  public CameraPanelBinding(ConstraintLayout rootView, ConstraintLayout exposureRow,
      ConstraintLayout isoRow, ConstraintLayout filterRow, ConstraintLayout flashRow,
      ConstraintLayout gyroRow, ConstraintLayout previewRow, ConstraintLayout zoomRow,
      LinearLayout optionsBar, ConstraintLayout ratioRow, ConstraintLayout timerRow,
      ConstraintLayout gridRow, ConstraintLayout focusRow, ConstraintLayout soundRow,
      ConstraintLayout levelRow, ConstraintLayout shutterRow, ConstraintLayout modeRow,
      ConstraintLayout wbRow, AppCompatImageView shutterIcon, AppCompatImageView soundIcon,
      AppCompatImageView zoomIcon, AppCompatImageView flashIcon, AppCompatImageView timerIcon,
      AppCompatImageView modeIcon, AppCompatImageView wbIcon, AppCompatImageView isoIcon,
      AppCompatImageView resetIcon, AppCompatImageView moreIcon, AppCompatImageView helpIcon,
      AppCompatImageView closeIcon, AppCompatImageView okIcon, AppCompatImageView previewIcon,
      AppCompatImageView ratioIcon, AppCompatImageView exposureIcon, AppCompatImageView filterIcon,
      AppCompatImageView gridIcon, AppCompatImageView levelIcon, AppCompatImageView gyroIcon,
      AppCompatImageView focusIcon, SeekBar zoomSeek, SeekBar contrastSeek, SeekBar shutterSeek,
      SeekBar sharpnessSeek, RecyclerView modeList, RecyclerView iconList, SeekBar focusSeek,
      SeekBar spacingSeek, SeekBar rotationSeek, SeekBar isoSeek, TextView flashText, TextView isoText,
      TextView wbText, TextView ratioText, TextView gridText, TextView filterText, TextView exposureText,
      TextView titleText, TextView hintText, TextView valueText, TextView timerText, View divider1,
      View divider2, View divider3, View divider4, View divider5, View divider6) {
    this.rootView = rootView;
    this.exposureRow = exposureRow;
    this.isoRow = isoRow;
    this.filterRow = filterRow;
    this.flashRow = flashRow;
    this.gyroRow = gyroRow;
    this.previewRow = previewRow;
    this.zoomRow = zoomRow;
    this.optionsBar = optionsBar;
    this.ratioRow = ratioRow;
    this.timerRow = timerRow;
    this.gridRow = gridRow;
    this.focusRow = focusRow;
    this.soundRow = soundRow;
    this.levelRow = levelRow;
    this.shutterRow = shutterRow;
    this.modeRow = modeRow;
    this.wbRow = wbRow;
    this.shutterIcon = shutterIcon;
    this.soundIcon = soundIcon;
    this.zoomIcon = zoomIcon;
    this.flashIcon = flashIcon;
    this.timerIcon = timerIcon;
    this.modeIcon = modeIcon;
    this.wbIcon = wbIcon;
    this.isoIcon = isoIcon;
    this.resetIcon = resetIcon;
    this.moreIcon = moreIcon;
    this.helpIcon = helpIcon;
    this.closeIcon = closeIcon;
    this.okIcon = okIcon;
    this.previewIcon = previewIcon;
    this.ratioIcon = ratioIcon;
    this.exposureIcon = exposureIcon;
    this.filterIcon = filterIcon;
    this.gridIcon = gridIcon;
    this.levelIcon = levelIcon;
    this.gyroIcon = gyroIcon;
    this.focusIcon = focusIcon;
    this.zoomSeek = zoomSeek;
    this.contrastSeek = contrastSeek;
    this.shutterSeek = shutterSeek;
    this.sharpnessSeek = sharpnessSeek;
    this.modeList = modeList;
    this.iconList = iconList;
    this.focusSeek = focusSeek;
    this.spacingSeek = spacingSeek;
    this.rotationSeek = rotationSeek;
    this.isoSeek = isoSeek;
    this.flashText = flashText;
    this.isoText = isoText;
    this.wbText = wbText;
    this.ratioText = ratioText;
    this.gridText = gridText;
    this.filterText = filterText;
    this.exposureText = exposureText;
    this.titleText = titleText;
    this.hintText = hintText;
    this.valueText = valueText;
    this.timerText = timerText;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
  }

  /**
   * The outer ConstraintLayout is the root; none of the panel layouts is returned.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The opacity bar under the text panel handler's name (focusSeek). */
  @NonNull
  public SeekBar getWbSeek() {
    return focusSeek;
  }
}
