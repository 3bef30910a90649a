/*
 * Holds direct references to the permission screen's views, inflated from its layout. inflate
 * looks up each required child by id in a fixed order and builds the binding only when all four
 * are found. Otherwise it throws, naming the first id that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;

import utils.ViewUtils;

/**
 * The permission screen (activity_accessor): back button, title, the allow button and the native
 * ad's frame.
 */
public final class AccessorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView allowButton;

  @NonNull
  public final FrameLayout nativeAdContainer;

  public AccessorBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull TextView titleText, @NonNull TextView allowButton,
      @NonNull FrameLayout nativeAdContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.allowButton = allowButton;
    this.nativeAdContainer = nativeAdContainer;
  }

  @NonNull
  public static AccessorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the root stays unattached; the caller decides where
    // getRoot() goes.
    View root = inflater.inflate(R.layout.activity_accessor, null, false);
    // id is reassigned before each lookup so that the exception below names the view that was not
    // found.
    int id = R.id.btn_accessor_back;
    TextView backButton = (TextView) ViewUtils.findChildViewById(id, root);
    if (backButton != null) {
      id = R.id.tv_accessor_title;
      TextView titleText = (TextView) ViewUtils.findChildViewById(id, root);
      if (titleText != null) {
        id = R.id.btn_accessor_allow;
        TextView allowButton = (TextView) ViewUtils.findChildViewById(id, root);
        if (allowButton != null) {
          id = R.id.fl_accessor_native;
          FrameLayout nativeAdContainer = (FrameLayout) ViewUtils.findChildViewById(id, root);
          if (nativeAdContainer != null) {
            return new AccessorBinding((LinearLayout) root, backButton, titleText, allowButton,
                nativeAdContainer);
          }
        }
      }
    }
    // Reached only when a lookup returned null; getResourceName turns the int id into its resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
