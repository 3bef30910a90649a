/*
 * Holds fixed references to a settings panel's views: sixteen rows, an options bar, twenty-one
 * icons, eight seek bars, two lists, eleven labels and six dividers. The constructor sets all of
 * them once and they never change. The getters below each return one field under a role name that
 * differs from the field name, and the pairing is by position alone: rows run panel1 to panel16,
 * icons icon1 to icon21 and labels label1 to label11, each in getter order. Nothing checks that a
 * view suits its role, so whoever builds this binding decides what every getter hands out.
 */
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

  /**
   * panel1 to panel7 come before iconNavigationBar in the constructor and panel8 to panel16 after
   * it, so the bar splits the row arguments.
   */
  @NonNull
  public final ConstraintLayout panel1;

  @NonNull
  public final ConstraintLayout panel2;

  @NonNull
  public final ConstraintLayout panel3;

  @NonNull
  public final ConstraintLayout panel4;

  @NonNull
  public final ConstraintLayout panel5;

  @NonNull
  public final ConstraintLayout panel6;

  @NonNull
  public final ConstraintLayout panel7;

  /**
   * The only LinearLayout among the fields; all sixteen rows are ConstraintLayouts.
   */
  @NonNull
  public final LinearLayout iconNavigationBar;

  @NonNull
  public final ConstraintLayout panel8;

  @NonNull
  public final ConstraintLayout panel9;

  @NonNull
  public final ConstraintLayout panel10;

  @NonNull
  public final ConstraintLayout panel11;

  @NonNull
  public final ConstraintLayout panel12;

  @NonNull
  public final ConstraintLayout panel13;

  @NonNull
  public final ConstraintLayout panel14;

  @NonNull
  public final ConstraintLayout panel15;

  @NonNull
  public final ConstraintLayout panel16;

  /**
   * icon1 to icon21 share one type, so only argument position keeps, say, the reset icon (icon9)
   * apart from the more icon (icon10).
   */
  @NonNull
  public final AppCompatImageView icon1;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView icon4;

  @NonNull
  public final AppCompatImageView icon5;

  @NonNull
  public final AppCompatImageView icon6;

  @NonNull
  public final AppCompatImageView icon7;

  @NonNull
  public final AppCompatImageView icon8;

  @NonNull
  public final AppCompatImageView icon9;

  @NonNull
  public final AppCompatImageView icon10;

  @NonNull
  public final AppCompatImageView icon11;

  @NonNull
  public final AppCompatImageView icon12;

  @NonNull
  public final AppCompatImageView icon13;

  @NonNull
  public final AppCompatImageView icon14;

  @NonNull
  public final AppCompatImageView icon15;

  @NonNull
  public final AppCompatImageView icon16;

  @NonNull
  public final AppCompatImageView icon17;

  @NonNull
  public final AppCompatImageView icon18;

  @NonNull
  public final AppCompatImageView icon19;

  @NonNull
  public final AppCompatImageView icon20;

  @NonNull
  public final AppCompatImageView icon21;

  /**
   * seekBar1 to seekBar4 precede the two lists in the constructor and seekBar5 to seekBar8 follow
   * them, so the seek bar arguments do not form one run.
   */
  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final SeekBar seekBar3;

  @NonNull
  public final SeekBar seekBar4;

  @NonNull
  public final RecyclerView listMode;

  @NonNull
  public final RecyclerView listOptions;

  /**
   * Both getFocusSeek and getWbSeek return this bar, so both names reach one SeekBar. A SeekBar
   * keeps a single change listener, so a listener set through either name replaces one set through
   * the other.
   */
  @NonNull
  public final SeekBar seekBar5;

  @NonNull
  public final SeekBar seekBar6;

  @NonNull
  public final SeekBar seekBar7;

  @NonNull
  public final SeekBar seekBar8;

  /**
   * label1 to label11 are all TextViews and are told apart only by argument position.
   */
  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final TextView label5;

  @NonNull
  public final TextView label6;

  @NonNull
  public final TextView label7;

  @NonNull
  public final TextView label8;

  @NonNull
  public final TextView label9;

  @NonNull
  public final TextView label10;

  @NonNull
  public final TextView label11;

  /**
   * divider1 to divider6 are plain View references taken as the constructor's last six arguments.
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
   * Takes sixty-six views by position and stores each in the field of the same name without
   * checks. With so many arguments of repeated types, a shifted or swapped argument still compiles
   * and only shows up as a wrong view behind some getter, so the call must follow the field order
   * exactly.
   */
  public CameraPanelBinding(ConstraintLayout rootView, ConstraintLayout panel1,
      ConstraintLayout panel2, ConstraintLayout panel3, ConstraintLayout panel4,
      ConstraintLayout panel5, ConstraintLayout panel6, ConstraintLayout panel7,
      LinearLayout iconNavigationBar, ConstraintLayout panel8, ConstraintLayout panel9,
      ConstraintLayout panel10, ConstraintLayout panel11, ConstraintLayout panel12,
      ConstraintLayout panel13, ConstraintLayout panel14, ConstraintLayout panel15,
      ConstraintLayout panel16, AppCompatImageView icon1, AppCompatImageView icon2,
      AppCompatImageView icon3, AppCompatImageView icon4, AppCompatImageView icon5,
      AppCompatImageView icon6, AppCompatImageView icon7, AppCompatImageView icon8,
      AppCompatImageView icon9, AppCompatImageView icon10, AppCompatImageView icon11,
      AppCompatImageView icon12, AppCompatImageView icon13, AppCompatImageView icon14,
      AppCompatImageView icon15, AppCompatImageView icon16, AppCompatImageView icon17,
      AppCompatImageView icon18, AppCompatImageView icon19, AppCompatImageView icon20,
      AppCompatImageView icon21, SeekBar seekBar1, SeekBar seekBar2, SeekBar seekBar3,
      SeekBar seekBar4, RecyclerView listMode, RecyclerView listOptions, SeekBar seekBar5,
      SeekBar seekBar6, SeekBar seekBar7, SeekBar seekBar8, TextView label1, TextView label2,
      TextView label3, TextView label4, TextView label5, TextView label6, TextView label7,
      TextView label8, TextView label9, TextView label10, TextView label11, View divider1,
      View divider2, View divider3, View divider4, View divider5, View divider6) {
    this.rootView = rootView;
    this.panel1 = panel1;
    this.panel2 = panel2;
    this.panel3 = panel3;
    this.panel4 = panel4;
    this.panel5 = panel5;
    this.panel6 = panel6;
    this.panel7 = panel7;
    this.iconNavigationBar = iconNavigationBar;
    this.panel8 = panel8;
    this.panel9 = panel9;
    this.panel10 = panel10;
    this.panel11 = panel11;
    this.panel12 = panel12;
    this.panel13 = panel13;
    this.panel14 = panel14;
    this.panel15 = panel15;
    this.panel16 = panel16;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.icon6 = icon6;
    this.icon7 = icon7;
    this.icon8 = icon8;
    this.icon9 = icon9;
    this.icon10 = icon10;
    this.icon11 = icon11;
    this.icon12 = icon12;
    this.icon13 = icon13;
    this.icon14 = icon14;
    this.icon15 = icon15;
    this.icon16 = icon16;
    this.icon17 = icon17;
    this.icon18 = icon18;
    this.icon19 = icon19;
    this.icon20 = icon20;
    this.icon21 = icon21;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.listMode = listMode;
    this.listOptions = listOptions;
    this.seekBar5 = seekBar5;
    this.seekBar6 = seekBar6;
    this.seekBar7 = seekBar7;
    this.seekBar8 = seekBar8;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.label6 = label6;
    this.label7 = label7;
    this.label8 = label8;
    this.label9 = label9;
    this.label10 = label10;
    this.label11 = label11;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
  }

  /**
   * Returns the rootView argument, the first one the constructor takes.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // The fields under the names the text-edit panel reads them by.
  @NonNull
  public ConstraintLayout getExposureRow() {
    return panel1;
  }

  @NonNull
  public ConstraintLayout getIsoRow() {
    return panel2;
  }

  @NonNull
  public ConstraintLayout getFilterRow() {
    return panel3;
  }

  @NonNull
  public ConstraintLayout getFlashRow() {
    return panel4;
  }

  /**
   * Returns panel5, while getGyroIcon returns icon20, so a row and its icon sit at unrelated
   * numbers.
   */
  @NonNull
  public ConstraintLayout getGyroRow() {
    return panel5;
  }

  @NonNull
  public ConstraintLayout getPreviewRow() {
    return panel6;
  }

  @NonNull
  public ConstraintLayout getZoomRow() {
    return panel7;
  }

  /**
   * Returns iconNavigationBar, the one row-level view held as a LinearLayout, placed between
   * getZoomRow (panel7) and getRatioRow (panel8).
   */
  @NonNull
  public LinearLayout getOptionsBar() {
    return iconNavigationBar;
  }

  /**
   * Row getters resume at panel8 after the options bar, matching the constructor's argument order.
   */
  @NonNull
  public ConstraintLayout getRatioRow() {
    return panel8;
  }

  @NonNull
  public ConstraintLayout getTimerRow() {
    return panel9;
  }

  @NonNull
  public ConstraintLayout getGridRow() {
    return panel10;
  }

  @NonNull
  public ConstraintLayout getFocusRow() {
    return panel11;
  }

  @NonNull
  public ConstraintLayout getSoundRow() {
    return panel12;
  }

  @NonNull
  public ConstraintLayout getLevelRow() {
    return panel13;
  }

  @NonNull
  public ConstraintLayout getShutterRow() {
    return panel14;
  }

  @NonNull
  public ConstraintLayout getModeRow() {
    return panel15;
  }

  @NonNull
  public ConstraintLayout getWbRow() {
    return panel16;
  }

  /**
   * Icon getters follow icon1 to icon21 in number order; a role such as shutter or focus comes
   * only from this pairing, not from the view itself.
   */
  @NonNull
  public AppCompatImageView getShutterIcon() {
    return icon1;
  }

  @NonNull
  public AppCompatImageView getSoundIcon() {
    return icon2;
  }

  @NonNull
  public AppCompatImageView getZoomIcon() {
    return icon3;
  }

  @NonNull
  public AppCompatImageView getFlashIcon() {
    return icon4;
  }

  @NonNull
  public AppCompatImageView getTimerIcon() {
    return icon5;
  }

  @NonNull
  public AppCompatImageView getModeIcon() {
    return icon6;
  }

  /**
   * Returns icon7; the white balance row is panel16 and its text label3.
   */
  @NonNull
  public AppCompatImageView getWbIcon() {
    return icon7;
  }

  @NonNull
  public AppCompatImageView getIsoIcon() {
    return icon8;
  }

  /**
   * icon9 to icon13 carry the panel's action roles: reset, more, help, close and ok.
   */
  @NonNull
  public AppCompatImageView getResetIcon() {
    return icon9;
  }

  @NonNull
  public AppCompatImageView getMoreIcon() {
    return icon10;
  }

  @NonNull
  public AppCompatImageView getHelpIcon() {
    return icon11;
  }

  @NonNull
  public AppCompatImageView getCloseIcon() {
    return icon12;
  }

  @NonNull
  public AppCompatImageView getOkIcon() {
    return icon13;
  }

  @NonNull
  public AppCompatImageView getPreviewIcon() {
    return icon14;
  }

  @NonNull
  public AppCompatImageView getRatioIcon() {
    return icon15;
  }

  /**
   * Returns icon16, while getExposureRow returns panel1 and getExposureText returns label7; the
   * three exposure views are matched by name only.
   */
  @NonNull
  public AppCompatImageView getExposureIcon() {
    return icon16;
  }

  @NonNull
  public AppCompatImageView getFilterIcon() {
    return icon17;
  }

  @NonNull
  public AppCompatImageView getGridIcon() {
    return icon18;
  }

  @NonNull
  public AppCompatImageView getLevelIcon() {
    return icon19;
  }

  @NonNull
  public AppCompatImageView getGyroIcon() {
    return icon20;
  }

  @NonNull
  public AppCompatImageView getFocusIcon() {
    return icon21;
  }

  /**
   * Seek bar getters run seekBar1 to seekBar4 here, then the two lists, then seekBar5 to seekBar8,
   * as in the constructor.
   */
  @NonNull
  public SeekBar getZoomSeek() {
    return seekBar1;
  }

  @NonNull
  public SeekBar getContrastSeek() {
    return seekBar2;
  }

  @NonNull
  public SeekBar getShutterSeek() {
    return seekBar3;
  }

  @NonNull
  public SeekBar getSharpnessSeek() {
    return seekBar4;
  }

  /**
   * Returns listMode; the second list, listOptions, comes back from getIconList.
   */
  @NonNull
  public RecyclerView getModeList() {
    return listMode;
  }

  @NonNull
  public RecyclerView getIconList() {
    return listOptions;
  }

  @NonNull
  public SeekBar getFocusSeek() {
    return seekBar5;
  }

  /**
   * Returns seekBar6; seekBar7, next, is read as the rotation bar.
   */
  @NonNull
  public SeekBar getSpacingSeek() {
    return seekBar6;
  }

  @NonNull
  public SeekBar getRotationSeek() {
    return seekBar7;
  }

  /**
   * Returns seekBar8, the last seek bar in argument order.
   */
  @NonNull
  public SeekBar getIsoSeek() {
    return seekBar8;
  }

  /**
   * Label getters start here with label1 and end at getTimerText with label11, in number order.
   */
  @NonNull
  public TextView getFlashText() {
    return label1;
  }

  @NonNull
  public TextView getIsoText() {
    return label2;
  }

  @NonNull
  public TextView getWbText() {
    return label3;
  }

  @NonNull
  public TextView getRatioText() {
    return label4;
  }

  @NonNull
  public TextView getGridText() {
    return label5;
  }

  @NonNull
  public TextView getFilterText() {
    return label6;
  }

  @NonNull
  public TextView getExposureText() {
    return label7;
  }

  /**
   * label8 to label10 come back as title, hint and value text, between the setting labels and the
   * timer label.
   */
  @NonNull
  public TextView getTitleText() {
    return label8;
  }

  @NonNull
  public TextView getHintText() {
    return label9;
  }

  @NonNull
  public TextView getValueText() {
    return label10;
  }

  @NonNull
  public TextView getTimerText() {
    return label11;
  }

  /** The opacity bar under the text panel handler's name (focusSeek). */
  @NonNull
  public SeekBar getWbSeek() {
    return seekBar5;
  }
}
