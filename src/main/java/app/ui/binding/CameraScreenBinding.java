/*
 * Holds final references to a camera screen's views and nested panel bindings, filled once by the
 * constructor, which only assigns and looks nothing up. Most parameters are stored under different
 * names from the ones they arrive with. The constructor's parameter list, not the field name,
 * therefore tells which argument ends up in which field. getRoot returns rootView, and each nested
 * binding keeps its own root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView;
import com.brilavo.superzoomcamera.camera_custom.FilterMaskView;
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView;

public final class CameraScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AdaptiveSurfaceView previewView;

  @NonNull
  public final MaterialCardView previewContainer;

  @NonNull
  public final FilterMaskView filterMask;

  @NonNull
  public final FocusIndicatorView focusIndicator;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout bottomRightFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * horizontalAxis, verticalAxis and ampPanel share one binding class. Which layout each wraps
   * is read from its type field, not from the field name.
   */
  @NonNull
  public final GyroscopePanelBinding horizontalAxis;

  @NonNull
  public final GyroscopePanelBinding verticalAxis;

  /**
   * main is a separate field from rootView; getRoot returns rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final View divider;

  @NonNull
  public final GyroscopePanelBinding ampPanel;

  @NonNull
  public final OptionRowBinding brightnessPanel;

  @NonNull
  public final HeaderBarBinding bottomBar;

  @NonNull
  public final ModeSelectorBinding topBar;

  @NonNull
  public final HeaderListBinding filterPanel;

  @NonNull
  public final OptionRowBinding exposurePanel;

  @NonNull
  public final OptionRowBinding collagePanel;

  @NonNull
  public final ControlBarBinding focusPanel;

  @NonNull
  public final HeaderListBinding gridPanel;

  @NonNull
  public final PopupBinding settingsPanel;

  /**
   * InfoCardBinding fields are typed View, so the widgets ratioPanel and timerPanel hold
   * depend on the variant each was built as.
   */
  @NonNull
  public final InfoCardBinding ratioPanel;

  @NonNull
  public final InfoCardBinding timerPanel;

  @NonNull
  public final ControlBarBinding zoomPanel;

  @NonNull
  public final BottomBarBinding whiteBalancePanel;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView exposureText;

  @NonNull
  public final CaptureTopPanelBinding topPanel;

  @NonNull
  public final LevelPanelBinding levelPanel;

  /**
   * Renames as it stores: iconView becomes backgroundImage, surfaceView becomes previewView,
   * previewCard becomes previewContainer, bottomLeftFrame becomes adContainer and overlay becomes
   * divider. The three GyroscopePanelBinding arguments gyroContainer, wbContainer and
   * zoomContainer fill horizontalAxis, verticalAxis and ampPanel, in that order.
   */
  public CameraScreenBinding(ConstraintLayout rootView, AppCompatImageView iconView,
      AdaptiveSurfaceView surfaceView, MaterialCardView previewCard, FilterMaskView filterMask,
      FocusIndicatorView focusIndicator, FrameLayout bottomLeftFrame, FrameLayout bottomRightFrame,
      FrameLayout contentFrame, FrameLayout overlayFrame, GyroscopePanelBinding gyroContainer,
      GyroscopePanelBinding wbContainer, ConstraintLayout rootLayout, View overlay,
      GyroscopePanelBinding zoomContainer, OptionRowBinding optionRow, HeaderBarBinding headerBar,
      ModeSelectorBinding modeSelector, HeaderListBinding headerList,
      OptionRowBinding secondaryOptionRow, OptionRowBinding tertiaryOptionRow,
      ControlBarBinding controlBar, HeaderListBinding secondaryHeaderList, PopupBinding popup,
      InfoCardBinding infoCard, InfoCardBinding secondaryInfoCard,
      ControlBarBinding secondaryControlBar, BottomBarBinding bottomBar,
      TextView gyroTextViewBottomLeft, TextView gyroTextViewBottomRight,
      TextView tvExposureIndicator, CaptureTopPanelBinding topPanel, LevelPanelBinding levelPanel) {
    this.rootView = rootView;
    this.backgroundImage = iconView;
    this.previewView = surfaceView;
    this.previewContainer = previewCard;
    this.filterMask = filterMask;
    this.focusIndicator = focusIndicator;
    this.adContainer = bottomLeftFrame;
    this.bottomRightFrame = bottomRightFrame;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.horizontalAxis = gyroContainer;
    this.verticalAxis = wbContainer;
    this.main = rootLayout;
    this.divider = overlay;
    this.ampPanel = zoomContainer;
    this.brightnessPanel = optionRow;
    // The bottomBar field takes the headerBar argument, while the bottomBar argument is stored as
    // whiteBalancePanel further down, so the same name refers to different objects on the two
    // sides.
    this.bottomBar = headerBar;
    this.topBar = modeSelector;
    this.filterPanel = headerList;
    // The three OptionRowBinding arguments go optionRow to brightnessPanel, secondaryOptionRow to
    // exposurePanel and tertiaryOptionRow to collagePanel.
    this.exposurePanel = secondaryOptionRow;
    this.collagePanel = tertiaryOptionRow;
    // Paired arguments split by position: controlBar fills focusPanel and secondaryControlBar
    // fills zoomPanel, headerList fills filterPanel and secondaryHeaderList fills gridPanel, and
    // infoCard fills ratioPanel and secondaryInfoCard fills timerPanel.
    this.focusPanel = controlBar;
    this.gridPanel = secondaryHeaderList;
    this.settingsPanel = popup;
    this.ratioPanel = infoCard;
    this.timerPanel = secondaryInfoCard;
    this.zoomPanel = secondaryControlBar;
    this.whiteBalancePanel = bottomBar;
    // The bottom-left gyro text view is kept as tvTimer and the bottom-right one as statusText.
    this.tvTimer = gyroTextViewBottomLeft;
    this.statusText = gyroTextViewBottomRight;
    this.exposureText = tvExposureIndicator;
    // topPanel and levelPanel keep their parameter names, as do rootView, filterMask,
    // focusIndicator and three of the frames.
    this.topPanel = topPanel;
    this.levelPanel = levelPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
