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

/**
 * Holds the full camera screen, nesting the child binding of each included panel. All references
 * come from the caller and are stored unchecked.
 */
public final class CameraScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AdaptiveSurfaceView surfaceView;

  @NonNull
  public final MaterialCardView previewCard;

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

  /**
   * gyroContainer, wbContainer and zoomContainer share one binding class. Which layout each wraps
   * is read from its type field, not from the field name.
   */
  @NonNull
  public final GyroscopePanelBinding gyroContainer;

  @NonNull
  public final GyroscopePanelBinding wbContainer;

  /**
   * rootLayout is a separate field from rootView; getRoot returns rootView.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final View overlay;

  @NonNull
  public final GyroscopePanelBinding zoomContainer;

  @NonNull
  public final OptionRowBinding optionRow;

  @NonNull
  public final HeaderBarBinding headerBar;

  @NonNull
  public final ModeSelectorBinding modeSelector;

  @NonNull
  public final HeaderListBinding headerList;

  @NonNull
  public final OptionRowBinding secondaryOptionRow;

  @NonNull
  public final OptionRowBinding tertiaryOptionRow;

  @NonNull
  public final ControlBarBinding controlBar;

  @NonNull
  public final HeaderListBinding secondaryHeaderList;

  @NonNull
  public final PopupBinding popup;

  /**
   * InfoCardBinding fields are typed View, so the widgets infoCard and secondaryInfoCard hold
   * depend on the variant each was built as.
   */
  @NonNull
  public final InfoCardBinding infoCard;

  @NonNull
  public final InfoCardBinding secondaryInfoCard;

  @NonNull
  public final ControlBarBinding secondaryControlBar;

  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final TextView gyroTextViewBottomLeft;

  @NonNull
  public final TextView gyroTextViewBottomRight;

  @NonNull
  public final TextView tvExposureIndicator;

  /**
   * Several parameters share a type: three GyroscopePanelBinding, three OptionRowBinding, and two
   * each of HeaderListBinding, InfoCardBinding and ControlBarBinding. Swapped arguments still
   * compile and bind the wrong panel.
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
      TextView tvExposureIndicator) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.surfaceView = surfaceView;
    this.previewCard = previewCard;
    this.filterMask = filterMask;
    this.focusIndicator = focusIndicator;
    this.bottomLeftFrame = bottomLeftFrame;
    this.bottomRightFrame = bottomRightFrame;
    this.contentFrame = contentFrame;
    this.overlayFrame = overlayFrame;
    this.gyroContainer = gyroContainer;
    this.wbContainer = wbContainer;
    this.rootLayout = rootLayout;
    this.overlay = overlay;
    this.zoomContainer = zoomContainer;
    this.optionRow = optionRow;
    this.headerBar = headerBar;
    this.modeSelector = modeSelector;
    this.headerList = headerList;
    this.secondaryOptionRow = secondaryOptionRow;
    this.tertiaryOptionRow = tertiaryOptionRow;
    this.controlBar = controlBar;
    this.secondaryHeaderList = secondaryHeaderList;
    this.popup = popup;
    this.infoCard = infoCard;
    this.secondaryInfoCard = secondaryInfoCard;
    this.secondaryControlBar = secondaryControlBar;
    this.bottomBar = bottomBar;
    this.gyroTextViewBottomLeft = gyroTextViewBottomLeft;
    this.gyroTextViewBottomRight = gyroTextViewBottomRight;
    this.tvExposureIndicator = tvExposureIndicator;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
