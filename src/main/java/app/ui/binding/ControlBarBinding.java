/*
 * Wraps one of two control panels under a ConstraintLayout root, and type tells callers which set
 * of fields is filled. The public constructor takes four cards, a close icon and a caller-chosen
 * type, and leaves seekBar null. bind looks up only seek_bar and goes through the private
 * constructor, so it yields type 0 with every card and icon field null. Callers check type, or
 * null, before touching fields that belong to one variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;
import com.google.android.material.card.MaterialCardView;

import utils.ViewUtils;

/**
 * Type 1: the focus panel's four mode cards and its close icon. Type 0 (bind): a zoom panel with
 * its seek bar. Fields a variant does not have stay null.
 */
public final class ControlBarBinding implements ViewBinding {
  /**
   * The public constructor stores whatever value the caller passes here, and bind fixes it at 0.
   */
  public final int type;

  @NonNull
  public final ConstraintLayout rootView;

  public final MaterialCardView firstItem;

  public final MaterialCardView secondItem;

  public final MaterialCardView thirdItem;

  public final MaterialCardView fourthItem;

  public final AppCompatImageView fifthItem;

  /**
   * Typed as View although bind stores only a SeekBar, so callers must cast it before reading
   * progress.
   */
  public final View seekBar;

  public ControlBarBinding(ConstraintLayout rootView, MaterialCardView firstItem,
      MaterialCardView secondItem, MaterialCardView thirdItem, MaterialCardView fourthItem,
      AppCompatImageView fifthItem, int type) {
    this.type = type;
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.seekBar = null;
  }

  private ControlBarBinding(ConstraintLayout rootView, SeekBar seekBar) {
    this.type = 0;
    this.rootView = rootView;
    this.firstItem = null;
    this.secondItem = null;
    this.thirdItem = null;
    this.fourthItem = null;
    this.fifthItem = null;
    this.seekBar = seekBar;
  }

  @NonNull
  public static ControlBarBinding bind(@NonNull final View rootView) {
    // The cast runs before the null check; a null result passes the cast and is then reported with
    // the id's resource name.
    SeekBar seekBar = (SeekBar) ViewUtils.findChildViewById(R.id.seek_bar, rootView);
    if (seekBar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.seek_bar)));
    }
    return new ControlBarBinding((ConstraintLayout) rootView, seekBar);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
