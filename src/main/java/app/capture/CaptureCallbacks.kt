package app.capture

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.Toast
import app.camera.FlashMode
import com.bumptech.glide.d_2
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Mode 0 receives countdown ticks, mode 1 the camera permission result, and any other mode a
 * gallery click.
 */
class CaptureCallbacks(
    private val activity: CapturePhotoActivity,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                    // value must be a Long. It is shown as is, with no formatting, as the timer
                    // text.
                    val timeLeft = value as Long
                    activity.binding.tvTimer.apply {
                    show()
                    val seconds = (timeLeft).toString()
                    text = seconds
                    
                    // Disable preview panel buttons when timer starts using viewBinding
                    activity.binding.zoomPanel.zoomOut.isEnabled = false
                    // This runs on every tick. Nothing here enables the buttons again.
                    activity.binding.zoomPanel.button1.isEnabled = false
                    activity.binding.zoomPanel.button2.isEnabled = false
                    activity.binding.zoomPanel.button3.isEnabled = false
                    activity.binding.zoomPanel.button4.isEnabled = false
                    
                    // Disable top panel buttons when timer starts using viewBinding
                    activity.binding.topPanel.button2.isEnabled = false
                    activity.binding.topPanel.button3.isEnabled = false
                    activity.binding.topPanel.button4.isEnabled = false
                    activity.binding.topPanel.button5.isEnabled = false
                    activity.binding.topPanel.button6.isEnabled = false
                    activity.binding.topPanel.button7.isEnabled = false
                    activity.binding.topPanel.button8.isEnabled = false
                    activity.binding.topPanel.button1.isEnabled = false
                }
                }
            1 -> {
                    val permitted = value as Boolean
                    if (permitted) {
                        // The camera manager is created only after permission is granted. A denial
                        // leaves it unset and shows a toast.
                        activity.cameraManager = CameraManagerImpl(activity, 0)
                        
                        // Flash starts off; the button state depends on the saved camera facing
                        val prefs = activity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                        // Facing defaults to 1 when unset. A value of 0 dims and disables the
                        // flash button, and any other value enables it. Flash mode is OFF in both
                        // cases.
                        val currentFacing = prefs.getInt("VALUE_CAMERA_FACING", 1)
                        if (currentFacing == 0) {
                            activity.applyFlashMode(FlashMode.OFF)
                            activity.binding.zoomPanel.button1.apply {
                                alpha = 0.5f
                                isEnabled = false
                            }
                        } else {
                            activity.applyFlashMode(FlashMode.OFF)
                            activity.binding.zoomPanel.button1.apply {
                                alpha = 1f
                                isEnabled = true
                            }
                        }
                        
                        // CaptureSetupAction mode 0 runs once initialisation completes. It
                        // restores the saved settings and fades out the overlay.
                        val callback2 = CaptureSetupAction(activity, 0)
                        activity.cameraManager.initializeCamera(
                            activity.binding.surface.holder,
                            activity.binding.surface,
                            activity.binding.focusIndicator,
                            activity.binding.mask,
                            callback2
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            "Camera permission required",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            else -> {
                    val view = value as View
                    EventTracker.track(activity, "camera_gallery_click")
                    Log.d("EventTracking", "camera_gallery_click")
                    // Panels are hidden on the calling thread before the IO coroutine starts.
                    activity.hideAllPanels()
                    // The preview info work runs on Dispatchers.IO, off the main thread.
                    d_2.y(activity).launch(Dispatchers.IO) {
                        app.capture.OpenPreviewInfoCoroutine()
                    }
                }
        }
    }
}
