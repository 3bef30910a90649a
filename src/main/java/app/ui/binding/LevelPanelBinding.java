/*
 * Exposes the level guides' FrameLayout container as a binding. It has no child fields, so callers
 * reach the guides through rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The level guides' container over the photo preview (both gyroscope axes). */
public final class LevelPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LevelPanelBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LevelPanelBinding bind(@NonNull final View rootView) {
    // No child is looked up. The only check is the cast, which throws if the view is not a
    // FrameLayout.
    return new LevelPanelBinding((FrameLayout) rootView);
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
