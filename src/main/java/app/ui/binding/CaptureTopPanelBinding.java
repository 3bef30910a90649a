/*
 * Gives callers typed references to the photo screen's top-row views so they skip repeated
 * lookups. bind resolves six child ids under a given root and throws a NullPointerException naming
 * the first id it cannot find. It then casts the root to ConstraintLayout and each found view to
 * its field type before calling the constructor, and getRoot hands the root back for the
 * ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.R;
import com.google.android.material.card.MaterialCardView;

import utils.ViewUtils;

/**
 * The photo screen's row over the preview: the last-media thumbnail (gallery), the front/back
 * switch, the level-guide toggle, the photo resolution and the switch to video.
 */
public final class CaptureTopPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView thumbnailCard;

  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final AppCompatImageView refreshIcon;

  @NonNull
  public final AppCompatImageView toggleIcon;

  @NonNull
  public final AppCompatImageView resolutionButton;

  @NonNull
  public final AppCompatImageView videoButton;

  public CaptureTopPanelBinding(ConstraintLayout rootView, MaterialCardView thumbnailCard,
      AppCompatImageView thumbnailImage, AppCompatImageView refreshIcon,
      AppCompatImageView toggleIcon, AppCompatImageView resolutionButton,
      AppCompatImageView videoButton) {
    this.rootView = rootView;
    this.thumbnailCard = thumbnailCard;
    this.thumbnailImage = thumbnailImage;
    this.refreshIcon = refreshIcon;
    this.toggleIcon = toggleIcon;
    this.resolutionButton = resolutionButton;
    this.videoButton = videoButton;
  }

  @NonNull
  public static CaptureTopPanelBinding bind(@NonNull final View rootView) {
    // The order of this array fixes the index each view lands in: 0 is the card, 1 the thumbnail
    // image, 2 the switch icon (stored as refreshIcon), 3 the level icon (stored as toggleIcon), 4
    // resolution and 5 video. Reordering it without the casts below misassigns views or throws
    // ClassCastException.
    int[] ids = {R.id.card_thumbnail, R.id.iv_thumbnail, R.id.iv_switch_camera, R.id.iv_level,
        R.id.iv_resolution, R.id.iv_video_mode};
    View[] views = new View[ids.length];
    // The loop stops at the first missing id, so a layout lacking several views reports only the
    // earliest one in array order.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewUtils.findChildViewById(ids[i], rootView);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // These casts throw ClassCastException if the root is not a ConstraintLayout or a found view
    // has another type, for example if index 0 is not a MaterialCardView.
    return new CaptureTopPanelBinding((ConstraintLayout) rootView, (MaterialCardView) views[0],
        (AppCompatImageView) views[1], (AppCompatImageView) views[2], (AppCompatImageView) views[3],
        (AppCompatImageView) views[4], (AppCompatImageView) views[5]);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
