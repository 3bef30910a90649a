/*
 * Gives settings-panel code named access to five parallel rows, each a LinearLayout with an icon
 * and a text, plus their shared root. The fields come in three groups of five: icons, rows and
 * texts. Each group follows the same order: collage, exposure, filter, focus, grid.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The photo screen's settings panel: a row (icon and text) each for collage, exposure, filter, focus and grid. */
public final class PopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView collageIcon;

  @NonNull
  public final AppCompatImageView exposureIcon;

  @NonNull
  public final AppCompatImageView filterIcon;

  @NonNull
  public final AppCompatImageView focusIcon;

  @NonNull
  public final AppCompatImageView gridIcon;

  @NonNull
  public final LinearLayout collageRow;

  @NonNull
  public final LinearLayout exposureRow;

  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final LinearLayout focusRow;

  @NonNull
  public final LinearLayout gridRow;

  @NonNull
  public final TextView collageText;

  @NonNull
  public final TextView exposureText;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView focusText;

  @NonNull
  public final TextView gridText;

  /**
   * Arguments run group by group: all icons, then all rows, then all texts, each in collage,
   * exposure, filter, focus, grid order. Within a group the types are identical, so swapping two
   * rows compiles and wires the panel wrongly without any error.
   */
  public PopupBinding(ConstraintLayout rootView, AppCompatImageView collageIcon,
      AppCompatImageView exposureIcon, AppCompatImageView filterIcon, AppCompatImageView focusIcon,
      AppCompatImageView gridIcon, LinearLayout collageRow, LinearLayout exposureRow,
      LinearLayout filterRow, LinearLayout focusRow, LinearLayout gridRow, TextView collageText,
      TextView exposureText, TextView filterText, TextView focusText, TextView gridText) {
    this.rootView = rootView;
    this.collageIcon = collageIcon;
    this.exposureIcon = exposureIcon;
    this.filterIcon = filterIcon;
    this.focusIcon = focusIcon;
    this.gridIcon = gridIcon;
    this.collageRow = collageRow;
    this.exposureRow = exposureRow;
    this.filterRow = filterRow;
    this.focusRow = focusRow;
    this.gridRow = gridRow;
    this.collageText = collageText;
    this.exposureText = exposureText;
    this.filterText = filterText;
    this.focusText = focusText;
    this.gridText = gridText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
