/*
 * Implements a one-argument callback whose mode, fixed at construction, picks the event it
 * handles. Mode 0 shows a countdown value on the timer label and disables the capture controls.
 * Mode 1 handles a camera-permission result: it always creates the camera manager, and only when
 * permission is granted does it set up the flash button and start the preview. Any other mode
 * handles a gallery tap. Each branch casts the untyped argument to the type it expects, so callers
 * must pass a Long, a Boolean or a View to match the mode; a mismatch throws ClassCastException.
 */
package app.capture

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import app.camera.FlashMode
import androidx.lifecycle.lifecycleScope
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracking.EventTracker
import utils.show

/**
 * Each branch works through the activity's binding or methods, and one instance serves only one
 * kind of event because the mode cannot change.
 */
class CaptureCallbacks(
    private val activity: CapturePhotoActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                    // The value is cast straight to Long, so a boxed Int would fail the cast. It
                    // is shown as its plain decimal string, e.g. 3 becomes "3".
                    val timeLeft = value as Long
                    activity.binding.tvTimer.apply {
                    show()
                    val seconds = (timeLeft).toString()
                    text = seconds
                    
                    // Disable preview panel buttons when timer starts using viewBinding
                    activity.binding.bottomBar.zoomOutButton.isEnabled = false
                    // This branch runs on every tick and never re-enables these controls. Within
                    // this class, only the flash button is set enabled again, by the permission
                    // branch.
                    activity.binding.topBar.flashButton.isEnabled = false
                    activity.binding.topBar.timerButton.isEnabled = false
                    activity.binding.topBar.layoutButton.isEnabled = false
                    activity.binding.topBar.settingsButton.isEnabled = false
                    
                    // Disable top panel buttons when timer starts using viewBinding
                    activity.binding.bottomBar.ampTab.isEnabled = false
                    activity.binding.bottomBar.whiteBalanceTab.isEnabled = false
                    activity.binding.bottomBar.zoomTab.isEnabled = false
                    activity.binding.bottomBar.brightnessButton.isEnabled = false
                    activity.binding.bottomBar.zoomIcon.isEnabled = false
                    activity.binding.bottomBar.resetZoomButton.isEnabled = false
                    activity.binding.topBar.ratioButton.isEnabled = false
                    activity.binding.bottomBar.whiteBalanceIcon.isEnabled = false
                }
                }
            1 -> {
                    val permitted = value as Boolean
                    // The camera manager is created either way, so the controls find it; only a
                    // grant starts the camera. A denial shows a toast.
                    activity.cameraManager = CaptureSurfaceView(activity, 0)
                    if (permitted) {
                        
                        // Flash starts off; the button state depends on the saved camera facing
                        val prefs = activity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                        // Facing defaults to 1 when nothing is saved. A saved 0 sets the flash
                        // button to half opacity and disables it; any other value leaves it fully
                        // opaque and enabled. Flash mode is set to OFF in both cases.
                        val currentFacing = prefs.getInt("VALUE_CAMERA_FACING", 1)
                        if (currentFacing == 0) {
                            activity.applyFlashMode(FlashMode.OFF)
                            activity.binding.topBar.flashButton.apply {
                                alpha = 0.5f
                                isEnabled = false
                            }
                        } else {
                            activity.applyFlashMode(FlashMode.OFF)
                            activity.binding.topBar.flashButton.apply {
                                alpha = 1f
                                isEnabled = true
                            }
                        }
                        
                        // The CaptureSetupAction in mode 0 resets the saved settings and camera
                        // state to defaults when it is invoked. It reads activity.cameraManager,
                        // which is why the manager is assigned before startCamera is called.
                        val callback2 = CaptureSetupAction(activity, 0)
                        activity.cameraManager.startCamera(
                            activity.binding.previewView.holder,
                            activity.binding.previewView,
                            activity.binding.focusIndicator,
                            activity.binding.filterMask,
                            callback2
                        )
                    } else {
                        // On denial the manager assigned above stays in place, but startCamera is
                        // never called.
                        Toast.makeText(
                            activity,
                            "Camera permission required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            else -> {
                    val view = value as View
                    // The tap is recorded twice under the same name, once with the event tracker
                    // and once in Logcat, before the panels are hidden.
                    EventTracker.track(activity, "camera_gallery_click")
                    Log.d("EventTracking", "camera_gallery_click")
                    activity.hideAllPanels()
                    // openPreviewInfo runs on the IO dispatcher inside the activity's lifecycle
                    // scope, so the work is cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        activity.openPreviewInfo()
                    }
                }
        }
    }
}
