/*
 * Saves seek bar progress for the video screen and applies it to the camera. Mode 0 treats
 * progress as exposure compensation, and any other mode treats it as a zoom level. Each change is
 * written to the App_SharePreference preferences before the camera is touched, so the stored value
 * updates even when the camera is not ready.
 */
package app.video

import android.content.Context
import android.widget.SeekBar

import androidx.core.content.edit

import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity

class ExposureZoomSeekBarListener(val activity: VideoActivity , val mode : Int) : SeekBar.OnSeekBarChangeListener{

    private fun onZoomBarReset(seekBar: SeekBar){

    }

    private fun onExposureBarReset(seekBar: SeekBar){

    }

    private fun onExposureBarUpdate(seekBar: SeekBar){

    }

    private fun onZoomBarUpdate(seekBar: SeekBar){

    }

    /**
     * This runs for programmatic progress changes as well as user drags, because fromUser is never
     * checked.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        activity.apply {
            when (mode) {
                0 -> {
                    getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE).edit { putInt("VALUE_EXPOSURE", progress) }
                    // The icon key is cleared only at zero progress: 0 gives "", while 5 or -3
                    // gives EXPOSURE.
                    val icon = if (progress != 0) "EXPOSURE" else ""
                    updateIcons(icon)
                    // Each exposure change also clears USE_MANUAL_AMP in the same preferences
                    // file.
                    getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE).edit { putBoolean("USE_MANUAL_AMP", false) }
                    if (baseVideoManager.isCameraReady()) {
                        val manager = baseVideoManager
                        // Progress is used directly as the EV value, so a progress of 25 becomes
                        // 25.0f and ends up stored as 20.0f.
                        val exposure = progress.toFloat()
                        if (manager.isCameraReady()) {
                            // Exposure compensation is limited to [-20, 20]
                            manager.exposureState.ev = exposure.coerceIn(-20.0f, 20.0f)
                            manager.applyCameraSettings()
                        }
                    }
                }
                else -> {
                    getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE).edit { putInt("VALUE_ZOOM", progress) }
                    if (baseVideoManager.isCameraReady()) setZoomLevel(progress)
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {

    }
}
