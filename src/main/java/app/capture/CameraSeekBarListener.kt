/*
 * Handles the photo screen's seek bars, with mode 0 for exposure and any other mode for zoom. Each
 * change is saved to the "App_SharePreference" preferences. The change reaches the camera manager
 * only when the camera reports ready, so values chosen before that are stored but not applied.
 */
package app.capture

import android.content.SharedPreferences
import android.widget.SeekBar
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity

class CameraSeekBarListener(
    private val activity: CapturePhotoActivity,
    private val mode: Int
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> { // ----- Photo → Exposure Value -----
                val prefs: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor = prefs.edit()
                editor.putInt("VALUE_EXPOSURE", progress)
                editor.apply()

                // Flash follows the slider: any nonzero exposure progress turns it on, and 0 turns
                // it off.
                val useFlash = progress != 0
                activity.applyFlash(useFlash)

                // tắt manual amp (photo)
                val prefs2: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor2 = prefs2.edit()
                editor2.putBoolean("USE_MANUAL_AMP", false)
                editor2.apply()

                if (activity.cameraManager.isCameraReady()) {
                    if (activity.cameraManager.isCameraReady()) {
                        // Progress is limited to -20..20 before it becomes the EV; for example, a
                        // progress of 35 is applied as 20.
                        val evClamped = progress.toFloat().coerceIn(-20f, 20f)

                        val expo = activity.cameraManager.exposureState
                        expo.ev = evClamped
                        // Setting ev only changes the exposure state; the preview must be rebuilt
                        // before the camera uses it.
                        activity.cameraManager.updatePreview()

                    }
                }
            }
            else -> { // ----- Photo → Zoom -----
                val prefs: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor = prefs.edit()
                // The zoom value is stored whether or not the camera is ready; only applying it
                // depends on readiness.
                editor.putInt("VALUE_ZOOM", progress)
                editor.apply()
                if (activity.cameraManager.isCameraReady()) {
                    activity.applyZoom(progress)
                }
            }
        }
    }

    /**
     * Neither mode acts on touch start or stop; all work happens per progress change.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (mode) {
            0 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }
}
