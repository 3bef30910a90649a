/*
 * Holds final references to a camera overlay's views and nested panel bindings, all handed in by
 * the constructor, which only assigns them. getRoot gives rootView for the ViewBinding contract.
 * The getters lower down return the same objects under a second set of names, so reading a field
 * or its getter reaches one view. Several fields share a binding class, so which layout a panel
 * wraps depends on what the caller passed at that position.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView;
import com.brilavo.superzoomcamera.camera_custom.FilterMaskView;
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView;

public final class CameraOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AdaptiveSurfaceView surfaceView;

  @NonNull
  public final FilterMaskView filterMask;

  @NonNull
  public final FocusIndicatorView focusIndicator;

  @NonNull
  public final FrameLayout bottomLeftFrame;

  @NonNull
  public final FrameLayout bottomRightFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  @NonNull
  public final GroupPanelBinding groupButtonBar;

  @NonNull
  public final GroupPanelBinding groupSpinner;

  @NonNull
  public final GyroscopePanelBinding gyroContainer;

  @NonNull
  public final GyroscopePanelBinding wbContainer;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final GyroscopePanelBinding zoomContainer;

  @NonNull
  public final OptionRowBinding optionRow;

  @NonNull
  public final OptionRowBinding secondaryOptionRow;

  @NonNull
  public final HeaderListBinding headerList;

  @NonNull
  public final ControlBarBinding controlBar;

  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final TextView leaTextView;

  /**
   * Arguments are taken by position and stored under the same names, except that zoomContainer and
   * wbContainer also fill leftPanel and rightPanel. Three GyroscopePanelBinding and two
   * OptionRowBinding parameters sit side by side, so swapped arguments still compile and silently
   * swap panels.
   */
  public CameraOverlayBinding(ConstraintLayout rootView, AppCompatImageView iconView,
      AdaptiveSurfaceView surfaceView, FilterMaskView filterMask,
      FocusIndicatorView focusIndicator, FrameLayout bottomLeftFrame, FrameLayout bottomRightFrame,
      FrameLayout contentFrame, FrameLayout overlayFrame, GroupPanelBinding groupButtonBar,
      GroupPanelBinding groupSpinner, GyroscopePanelBinding gyroContainer,
      GyroscopePanelBinding wbContainer, ConstraintLayout rootLayout,
      GyroscopePanelBinding zoomContainer, OptionRowBinding optionRow,
      OptionRowBinding secondaryOptionRow, HeaderListBinding headerList,
      ControlBarBinding controlBar, BottomBarBinding bottomBar, TextView leaTextView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.surfaceView = surfaceView;
    this.filterMask = filterMask;
    this.focusIndicator = focusIndicator;
    this.bottomLeftFrame = bottomLeftFrame;
    this.bottomRightFrame = bottomRightFrame;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.groupButtonBar = groupButtonBar;
    this.groupSpinner = groupSpinner;
    this.gyroContainer = gyroContainer;
    this.wbContainer = wbContainer;
    // leftPanel and zoomContainer become one object, as do rightPanel and wbContainer, so a change
    // made through either name shows through the other.
    this.leftPanel = zoomContainer;
    this.rightPanel = wbContainer;
    this.rootLayout = rootLayout;
    this.zoomContainer = zoomContainer;
    this.optionRow = optionRow;
    this.secondaryOptionRow = secondaryOptionRow;
    this.headerList = headerList;
    this.controlBar = controlBar;
    this.bottomBar = bottomBar;
    this.leaTextView = leaTextView;
  }

  /**
   * Returns rootView, which is a separate field from rootLayout and need not be the same view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  // The views under the names the video screen reads them by; the two level panels are fields, as the
  // level guides read them.
  @NonNull
  public final GyroscopePanelBinding leftPanel;

  @NonNull
  public final GyroscopePanelBinding rightPanel;

  @NonNull
  public AppCompatImageView getPreview() {
    return iconView;
  }

  @NonNull
  public AdaptiveSurfaceView getSurface() {
    return surfaceView;
  }

  @NonNull
  public FrameLayout getTopLeftFrame() {
    return bottomRightFrame;
  }

  @NonNull
  public GroupPanelBinding getLeftInfo() {
    return groupButtonBar;
  }

  @NonNull
  public GroupPanelBinding getRightInfo() {
    return groupSpinner;
  }

  /**
   * gyroContainer is the only level panel with a getter; the other two are read through leftPanel
   * and rightPanel.
   */
  @NonNull
  public GyroscopePanelBinding getCenterPanel() {
    return gyroContainer;
  }

  @NonNull
  public ConstraintLayout getMain() {
    return rootLayout;
  }

  /**
   * optionRow comes back as the shutter panel, and secondaryOptionRow, just below, as the flash
   * panel.
   */
  @NonNull
  public OptionRowBinding getShutterPanel() {
    return optionRow;
  }

  @NonNull
  public OptionRowBinding getFlashPanel() {
    return secondaryOptionRow;
  }

  @NonNull
  public HeaderListBinding getHistogramPanel() {
    return headerList;
  }

  @NonNull
  public ControlBarBinding getProgressCard() {
    return controlBar;
  }

  @NonNull
  public BottomBarBinding getThumbnailCard() {
    return bottomBar;
  }

  /**
   * Returns the text view taken as the constructor's last argument.
   */
  @NonNull
  public TextView getStatusText() {
    return leaTextView;
  }
}
