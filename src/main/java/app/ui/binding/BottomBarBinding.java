/*
 * Binds a ConstraintLayout holding five option TextViews: bind looks them up by id in a loop,
 * stops with a NullPointerException at the first one missing, and passes them to the constructor
 * in id order, so firstItem holds tv_wb_option_1 and fifthItem holds tv_wb_option_5.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/** A white balance panel: five option texts (daylight, default, foggy, gloam, spike in layout order). */
public final class BottomBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstItem;

  @NonNull
  public final TextView secondItem;

  @NonNull
  public final TextView thirdItem;

  @NonNull
  public final TextView fourthItem;

  @NonNull
  public final TextView fifthItem;

  public BottomBarBinding(ConstraintLayout rootView, TextView firstItem, TextView secondItem,
      TextView thirdItem, TextView fourthItem, TextView fifthItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull final View rootView) {
    // The array order decides which field gets which view: items[i] comes from ids[i], so
    // reordering this list moves views between the five fields.
    int[] ids = {R.id.tv_wb_option_1, R.id.tv_wb_option_2, R.id.tv_wb_option_3, R.id.tv_wb_option_4, R.id.tv_wb_option_5};
    TextView[] items = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      items[i] = (TextView) ViewUtils.findChildViewById(ids[i], rootView);
      if (items[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root is cast to ConstraintLayout only after all five lookups pass, and since both arrays
    // have five entries, items[0] through items[4] are all set and non-null here.
    return new BottomBarBinding((ConstraintLayout) rootView, items[0], items[1], items[2], items[3], items[4]);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
