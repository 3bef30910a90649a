/*
 * Finishes a timer run in a fixed order: it shows the capture button, hides the timer label, calls
 * onTimerFinished, then captures a photo with the stored view and animate flag.
 */
package app.capture

import android.view.View
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import utils.hide
import utils.show

class ResetCaptureUiAction(
    private val activity: CapturePhotoActivity,
    private val animate: Boolean,
    private val view: View?,
) : () -> Unit {
    override fun invoke() {
        activity.binding.bottomBar.apply {
            captureButton.show()
            activity.binding.tvTimer.hide()
        }

        activity.onTimerFinished()
        activity.capturePhoto(view, animate)
    }
}
