/*
 * Implements a no-argument action whose mode picks one of five jobs around starting and switching
 * the camera. Mode 0 runs once the camera has started. It writes default values into saved
 * preferences, pushes matching settings into activity.cameraManager, brings the on-screen controls
 * in line, and fades the background image out. When the fade ends, CaptureUiRunnable mode 0
 * reveals the bars. Mode 1 asks the manager to switch cameras and hands it fresh instances in
 * modes 2 and 3. Those hide the overlay and grey out the flash button, then hide the overlay and
 * restore the button. Any other mode refreshes the view model.
 */
package app.capture

import android.graphics.ColorMatrix
import android.view.View
import app.callbacks.DelegatingCallback
import app.camera.AspectRatio
import app.camera.CollageMode
import app.camera.FlashMode
import app.camera.SelectionMode
import app.camera.TimerState
import app.camera.WhiteBalance
import app.camera2.BaseCameraManager
import app.media.AppSettings
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import grid.GridType

class CaptureSetupAction(
    private val activity: CapturePhotoActivity,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                    // The preference value is the second argument and the key is the third, so 28
                    // is stored under VALUE_AMP. The same 28 is later passed to setManualExposure
                    // and to the amp seek bar, so these three places must change together.
                    AppSettings.putIntPref(
                        activity,
                        28,
                        "VALUE_AMP"
                    )
                    AppSettings.putBooleanPref(activity, "USE_MANUAL_AMP", true)
                    val defaultWhiteBalance = WhiteBalance.DEFAULT
                    AppSettings.resetWhiteBalance(activity)
                    AppSettings.putIntPref(
                        activity,
                        1,
                        "VALUE_ZOOM"
                    )
                    val defaultFocusMode = SelectionMode.NONE
                    AppSettings.resetFocus(activity)
                    val defaultTimerState = TimerState.OFF
                    AppSettings.resetTimer(activity)
                    AppSettings.putIntPref(
                        activity,
                        100,
                        "VALUE_BRIGHTNESS"
                    )
                    val defaultCollageMode = CollageMode.SQUARE
                    AppSettings.resetCollage(activity)
                    AppSettings.putIntPref(
                        activity,
                        0,
                        "VALUE_EXPOSURE"
                    )
                    
                    // Reset camera states by calling individual reset methods
                    val cameraManager = activity.cameraManager
                    
                    // Reset sensor
                    cameraManager.registerSensorListener(
                        DelegatingCallback(
                            activity,
                            9
                        )
                    )
                    
                    // Reset exposure
                    cameraManager.setManualExposure(28)
                    // This flag matches USE_MANUAL_AMP, which is saved as true just above.
                    cameraManager.setManualExposureEnabled(true)
                    
                    // Reset white balance
                    cameraManager.setWhiteBalanceMode(defaultWhiteBalance)
                    
                    // Reset zoom
                    cameraManager.setZoomLevel(1)
                    
                    // Reset grid
                    cameraManager.setGridType(AppSettings.getGridMode(activity, GridType.NONE))
                    
                    // Reset focus
                    if (cameraManager.isCameraReady()) {
                        // The focus mode reaches the manager only when the camera is ready;
                        // otherwise the NONE written by resetFocus is the only record of it.
                        // updatePreview follows the focus change, the same way
                        // FocusSelectionHandler does it.
                        cameraManager.focusState.mode = defaultFocusMode
                        cameraManager.updatePreview()
                    }
                    
                    // Reset timer
                    cameraManager.previewRatioState.state = defaultTimerState
                    
                    // Reset brightness
                    BaseCameraManager.setWindowBrightness(
                        activity,
                        100
                    )
                    
                    // Reset color filter
                    val colorMatrixValues = activity.getSharedPreferences("App_SharePreference", 0)
                        .getString("VALUE_COLOR_FILTER", null)
                    // The saved filter is a comma-separated list of floats that is parsed into a
                    // ColorMatrix, where twenty values fill its 4x5 grid. A missing key yields
                    // null, which is passed on unchanged to setColorFilter. A non-numeric entry
                    // throws NumberFormatException, and fewer than twenty values make the
                    // ColorMatrix constructor throw.
                    val colorFilter = colorMatrixValues?.let {
                        ColorMatrix(
                            it.split(",")
                                .map { value -> value.toFloat() }
                                .toFloatArray()
                        )
                    }
                    cameraManager.setColorFilter(colorFilter)
                    
                    // Reset aspect ratio
                    val defaultAspectRatio = AspectRatio.RATIO_1_1
                    // The ratio comes from saved settings, not a fixed value, and is applied with
                    // the preview holder and view. applyRatio further down reads the same setting
                    // again.
                    val savedAspectRatio = AppSettings.getRatioMode(activity)
                    cameraManager.setAspectRatio(
                        savedAspectRatio,
                        activity.binding.previewView.holder,
                        activity.binding.previewView
                    )
                    
                    // Update UI
                    (activity.binding.ampPanel.line3 as android.widget.SeekBar)
                        .setProgress(28)
                    // The controls are updated after the camera calls and use the same numbers: 28
                    // on the amp bar, zoom 1, focus NONE, timer OFF, and brightness 100 shown as
                    // "100%".
                    activity.setAutoAmp(true)
                    activity.updateWhiteBalance(WhiteBalance.DEFAULT)
                    activity.applyZoom(1)
                    activity.applyFocusMode(SelectionMode.NONE)
                    activity.applyTimer(TimerState.OFF)
                    activity.applyRatio(AppSettings.getRatioMode(activity))
                    (activity.binding.brightnessPanel.valueText as android.widget.TextView)
                        .setText("100%")
                    (activity.binding.brightnessPanel.seekBar as android.widget.SeekBar)
                        .setProgress(100)
                    activity.applyCollage(CollageMode.NONE)
                    // This switches the flash off on the UI side. The flash button's enabled state
                    // was already set before startCamera, in CaptureCallbacks.
                    activity.applyFlash(false)
                    (activity.binding.exposurePanel.seekBar as android.widget.SeekBar)
                        .setProgress(0)
                    
                    // Start fade animation
                    activity.binding.backgroundImage.apply {
                    // The 300 ms fade to transparent ends in CaptureUiRunnable mode 0, which sets
                    // the image to GONE and shows the top and bottom bars.
                    animate()
                        .alpha(0f)
                        .setDuration(300L)
                        .withEndAction(CaptureUiRunnable(activity, 0))
                        .start()
                }
                }
            1 -> {
                    val holder = activity.binding.previewView.holder
                    // New instances are built for the two hooks, so modes 2 and 3 run against the
                    // same activity but share no state with this instance.
                    activity.cameraManager.switchCamera(
                        holder,
                        activity.binding.previewView,
                        CaptureSetupAction(activity, 2),
                        CaptureSetupAction(activity, 3)
                    )
                }
            2 -> {
                    // Before camera switch - hide the overlay and disable the button
                    activity.binding.backgroundImage.visibility = View.GONE
                    
                    // Turn off flash by setting camera manager to OFF
                    activity.cameraManager.setFlashMode(FlashMode.OFF)
                    // Update UI to reflect flash state
                    activity.applyFlashMode(FlashMode.OFF)
                    
                    // The manager's flash is set to OFF before the UI is updated. The button then
                    // stays at half opacity and disabled until mode 3 restores it.
                    activity.binding.topBar.flashButton.apply {
                    alpha = 0.5f
                    isEnabled = false
                }
                }
            3 -> {
                    // After camera switch - hide the overlay and enable the button
                    activity.binding.backgroundImage.visibility = View.GONE
                    // Mode 3 enables the flash button without reading the saved camera facing,
                    // unlike the permission branch in CaptureCallbacks.
                    val homeShowCase = activity.binding.topBar.flashButton
                    homeShowCase.apply {
                        alpha = 1f
                        isEnabled = true
                    }
                }
            else -> {
                // Any mode outside 0 to 3 only refreshes the activity's camera view model.
                activity.cameraViewModel.refresh()
            }
        }
    }
}
