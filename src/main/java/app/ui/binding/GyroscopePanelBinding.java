/*
 * Wraps several different layouts in one binding class: a root, three view slots line1, line2 and
 * line3, and a type code telling which layout built it. bind fills the slots with a value text, an
 * image and a seek bar (type 0). bindHorizontal and bindVertical fill them with a mark, a level
 * line and a second mark (types 3 and 4), inflate uses the message dialog's three texts (type 1),
 * and the HSView/VView constructor gives type 2. The slots are typed View, so a caller has to know
 * the type before casting one back. getRoot casts rootView to ConstraintLayout for types 0 to 4
 * and to LinearLayout for any other.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineHorizontalView;
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineVerticalView;
import com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker.HSView;
import com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker.VView;

import utils.ViewUtils;

public final class GyroscopePanelBinding implements ViewBinding {
  // Layout variant this binding was created for; decides the root's type.
  public final int type;

  /**
   * Typed ViewGroup, so the five-argument constructor accepts any ViewGroup root. getRoot casts it
   * back by type, and for types 0 to 4 a root that is not a ConstraintLayout throws
   * ClassCastException there.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * What each slot holds depends on the factory. bind puts the image in line2 and the value text
   * in line1, while the level factories put the line in line2 and the marks in line1 and line3.
   */
  @NonNull
  public final View line2;

  @NonNull
  public final View line1;

  @NonNull
  public final View line3;

  /**
   * Watch the argument order: mainView, the second argument, goes to line2, and labelView, the
   * third, goes to line1.
   */
  public GyroscopePanelBinding(ViewGroup rootView, View mainView, View labelView, View sliderView,
      int type) {
    this.type = type;
    this.rootView = rootView;
    this.line2 = mainView;
    this.line1 = labelView;
    this.line3 = sliderView;
  }

  /**
   * Fixes type 1; inflate builds the message dialog through this constructor.
   */
  public GyroscopePanelBinding(ConstraintLayout rootView, TextView labelView, TextView mainView,
      View sliderView) {
    this.type = 1;
    this.rootView = rootView;
    this.line1 = labelView;
    this.line2 = mainView;
    this.line3 = sliderView;
  }

  public GyroscopePanelBinding(ConstraintLayout rootView, HSView labelView, ImageView mainView,
      VView sliderView, TextView firstLabel, TextView secondLabel) {
    this.type = 2;
    this.rootView = rootView;
    this.line1 = labelView;
    this.line2 = mainView;
    this.line3 = sliderView;
  }

  /**
   * Requires the image, the value text and the seek bar under rootView. The first lookup to return
   * null stops the chain, and because id was set just before it, the exception names that view.
   * rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static GyroscopePanelBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = 2131296791;
      ImageView image = (ImageView) ViewUtils.findChildViewById(2131296791, rootView);
      if (image != null) {
        id = 2131297109;
        TextView value = (TextView) ViewUtils.findChildViewById(2131297109, rootView);
        if (value != null) {
          id = 2131297221;
          SeekBar seekBar = (SeekBar) ViewUtils.findChildViewById(2131297221, rootView);
          if (seekBar != null) {
            return new GyroscopePanelBinding((ConstraintLayout) rootView, image, value, seekBar, 0);
          }
        }
      }
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Makes the same three lookups with the same ids as bindVertical; only the line's cast and the
   * type code (3 here, 4 there) differ. A layout holding the other line class therefore fails with
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static GyroscopePanelBinding bindHorizontal(@NonNull final View rootView) {
    int id;
    missingId: {
      id = 2131296920;
      GyroscopeLineHorizontalView line = (GyroscopeLineHorizontalView) ViewUtils.findChildViewById(2131296920, rootView);
      if (line != null) {
        id = 2131296921;
        View firstView = ViewUtils.findChildViewById(2131296921, rootView);
        if (firstView != null) {
          id = 2131296922;
          View secondView = ViewUtils.findChildViewById(2131296922, rootView);
          if (secondView != null) {
            return new GyroscopePanelBinding((ConstraintLayout) rootView, line, firstView, secondView, 3);
          }
        }
      }
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  @NonNull
  public static GyroscopePanelBinding bindVertical(@NonNull final View rootView) {
    int id;
    missingId: {
      id = 2131296920;
      GyroscopeLineVerticalView line = (GyroscopeLineVerticalView) ViewUtils.findChildViewById(2131296920, rootView);
      if (line != null) {
        id = 2131296921;
        View firstView = ViewUtils.findChildViewById(2131296921, rootView);
        if (firstView != null) {
          id = 2131296922;
          View secondView = ViewUtils.findChildViewById(2131296922, rootView);
          if (secondView != null) {
            return new GyroscopePanelBinding((ConstraintLayout) rootView, line, firstView, secondView, 4);
          }
        }
      }
      break missingId;
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Cases 0 to 4 all cast to ConstraintLayout; only a type code outside that range takes the
   * LinearLayout branch.
   */
  @Override
  @NonNull
  public final View getRoot() {
    switch (type) {
      case 0:
        return (ConstraintLayout) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ConstraintLayout) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }

  /**
   * Type 1 for the message dialog (dialog_message): the button is labelView, the message mainView
   * and the title sliderView.
   */
  @NonNull
  public static GyroscopePanelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // Inflated with no parent, so layout params declared on the root element are not applied.
    View root = inflater.inflate(com.brilavo.superzoomcamera.R.layout.dialog_message, null, false);
    // There is no labelled block here: falling out of any if reaches the throw with id still
    // naming the view whose lookup returned null.
    int id = com.brilavo.superzoomcamera.R.id.btn_message_ok;
    TextView button = (TextView) ViewUtils.findChildViewById(id, root);
    if (button != null) {
      id = com.brilavo.superzoomcamera.R.id.tv_message;
      TextView message = (TextView) ViewUtils.findChildViewById(id, root);
      if (message != null) {
        id = com.brilavo.superzoomcamera.R.id.tv_message_title;
        TextView title = (TextView) ViewUtils.findChildViewById(id, root);
        if (title != null) {
          return new GyroscopePanelBinding((ConstraintLayout) root, button, message, title);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  /** A level axis's start mark (line1), as the photo screen's level handler names it. */
  @NonNull
  public View getStartView() {
    return line1;
  }

  /** A level axis's line (line2). */
  @NonNull
  public View getLineView() {
    return line2;
  }

  /** A level axis's end mark (line3). */
  @NonNull
  public View getEndView() {
    return line3;
  }
}
