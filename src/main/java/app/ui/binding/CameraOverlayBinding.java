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

/**
 * Overlay layout binding. It nests GroupPanelBinding for the button bar and spinner next to the
 * gyroscope, option, header, control and bottom panels.
 */
public final class CameraOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView preview;

  @NonNull
  public final AdaptiveSurfaceView surface;

  @NonNull
  public final FilterMaskView filterMask;

  @NonNull
  public final FocusIndicatorView focusIndicator;

  @NonNull
  public final FrameLayout bottomLeftFrame;

  @NonNull
  public final FrameLayout topLeftFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * leftInfo and rightInfo share GroupPanelBinding; each one's type field tells which
   * layout variant it wraps.
   */
  @NonNull
  public final GroupPanelBinding leftInfo;

  @NonNull
  public final GroupPanelBinding rightInfo;

  @NonNull
  public final GyroscopePanelBinding centerPanel;

  @NonNull
  public final GyroscopePanelBinding rightPanel;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final GyroscopePanelBinding leftPanel;

  @NonNull
  public final OptionRowBinding shutterPanel;

  @NonNull
  public final OptionRowBinding flashPanel;

  @NonNull
  public final HeaderListBinding histogramPanel;

  @NonNull
  public final ControlBarBinding progressCard;

  @NonNull
  public final BottomBarBinding thumbnailCard;

  @NonNull
  public final TextView statusText;

  /**
   * Same-typed parameters are positional: two GroupPanelBinding, three GyroscopePanelBinding and
   * two OptionRowBinding. Swapping them compiles but binds the wrong views.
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
    this.preview = iconView;
    this.surface = surfaceView;
    this.filterMask = filterMask;
    this.focusIndicator = focusIndicator;
    this.bottomLeftFrame = bottomLeftFrame;
    this.topLeftFrame = bottomRightFrame;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.leftInfo = groupButtonBar;
    this.rightInfo = groupSpinner;
    this.centerPanel = gyroContainer;
    this.rightPanel = wbContainer;
    this.main = rootLayout;
    this.leftPanel = zoomContainer;
    this.shutterPanel = optionRow;
    this.flashPanel = secondaryOptionRow;
    this.histogramPanel = headerList;
    this.progressCard = controlBar;
    this.thumbnailCard = bottomBar;
    this.statusText = leaTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns rootView, not main.
    return rootView;
  }
}
