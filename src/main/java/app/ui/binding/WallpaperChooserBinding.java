/*
 * Inflates the wallpaper chooser dialog and checks that its three labels and three rows exist
 * before building the binding. Each view is looked up by id in constructor argument order. The
 * first missing id stops inflation with the NullPointerException built by missing, which carries
 * that id's resource name. Only a complete set of six views reaches the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.brilavo.superzoomcamera.R;
import utils.ViewUtils;

/**
 * The wallpaper chooser: lock screen, home screen or both, each a row with its label.
 */
public final class WallpaperChooserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView line2;

  @NonNull
  public final TextView line3;

  @NonNull
  public final LinearLayout lineLockScreen;

  @NonNull
  public final LinearLayout lineDesktopScreen;

  @NonNull
  public final LinearLayout lineBothScreen;

  public WallpaperChooserBinding(ConstraintLayout rootView, TextView line1, TextView line2, TextView line3, LinearLayout lineLockScreen, LinearLayout lineDesktopScreen, LinearLayout lineBothScreen) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.lineLockScreen = lineLockScreen;
    this.lineDesktopScreen = lineDesktopScreen;
    this.lineBothScreen = lineBothScreen;
  }

  @NonNull
  public static WallpaperChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied against a container and
    // the view comes back unattached.
    View root = inflater.inflate(R.layout.dialog_wallpaper_chooser, null, false);
    // line1, line2 and line3 are the lock, home and both-screens labels, in that order.
    // lineDesktopScreen is the row with the home screen id.
    TextView line1 = (TextView) ViewUtils.findChildViewById(R.id.tv_lock_screen, root);
    if (line1 == null) throw missing(root, R.id.tv_lock_screen);
    TextView line2 = (TextView) ViewUtils.findChildViewById(R.id.tv_home_screen, root);
    if (line2 == null) throw missing(root, R.id.tv_home_screen);
    TextView line3 = (TextView) ViewUtils.findChildViewById(R.id.tv_both_screens, root);
    if (line3 == null) throw missing(root, R.id.tv_both_screens);
    LinearLayout lineLockScreen = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_lock_screen, root);
    if (lineLockScreen == null) throw missing(root, R.id.ll_lock_screen);
    LinearLayout lineDesktopScreen = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_home_screen, root);
    if (lineDesktopScreen == null) throw missing(root, R.id.ll_home_screen);
    LinearLayout lineBothScreen = (LinearLayout) ViewUtils.findChildViewById(R.id.ll_both_screens, root);
    if (lineBothScreen == null) throw missing(root, R.id.ll_both_screens);
    // The root is cast to ConstraintLayout, so a layout with a different root type throws
    // ClassCastException here.
    return new WallpaperChooserBinding((ConstraintLayout) root, line1, line2, line3, lineLockScreen, lineDesktopScreen, lineBothScreen);
  }

  /**
   * Returns the exception rather than throwing it, so each caller writes throw and the compiler
   * knows that branch ends. getResourceName throws its own exception if id is not a known
   * resource.
   */
  private static NullPointerException missing(View root, int id) {
    return new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
