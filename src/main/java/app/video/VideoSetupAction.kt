/*
 * Runs the video screen's no-argument callbacks. Code 0 releases the media view model after a
 * save, codes 1 and 2 hide the preview overlay and disable or enable the switch button, and any
 * other code resets the camera and its controls to their defaults once the camera starts. The
 * default branch sets each camera value and then moves the matching control to that value. It ends
 * by fading out the preview, whose end action reveals the side panels.
 */
package app.video

import android.view.View
import android.widget.SeekBar
import app.camera.FlashMode
import app.camera.Resolution
import app.camera.WhiteBalance
import app.camera2.BaseCameraManager
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import grid.GridType
import app.holder.WrappedHolder

/** No-argument callbacks of [VideoActivity], selected by [action]; the default one restores the camera defaults. */
class VideoSetupAction(val videoActivity: VideoActivity, val action: Int) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> videoActivity.vmMedia.release()
            1 -> {
                val binding = videoActivity.binding
                binding.preview.setVisibility(View.GONE)
                videoActivity.baseVideoManager.setFlashMode(FlashMode.OFF)
                videoActivity.setSwitchCameraEnabled(false)
            }
            2 -> {
                val binding = videoActivity.binding
                binding.preview.setVisibility(View.GONE)
                videoActivity.setSwitchCameraEnabled(true)
            }
            else -> {
                val baseCameraManager = videoActivity.baseVideoManager
                val binding = videoActivity.binding
                baseCameraManager.setFlashMode(FlashMode.OFF)
                // Exposure 28 matches the center panel's seek bar, which is set to 28 below.
                baseCameraManager.setManualExposure(28)
                baseCameraManager.setManualExposureEnabled(true)
                baseCameraManager.setZoomLevel(1)
                baseCameraManager.setWhiteBalanceMode(WhiteBalance.DEFAULT)
                BaseCameraManager.setWindowBrightness(videoActivity, 100)
                val defaultGridType = GridType.NONE
                val result = GridType.entries.getOrNull(videoActivity.getSharedPreferences("App_SharePreference", 0).getInt("VALUE_GRID", 0))
                baseCameraManager.setGridType(result ?: defaultGridType)
                listOf(
                    Pair(Resolution.RES_720P, binding.rightInfo.label3),
                    Pair(Resolution.RES_1080P, binding.rightInfo.label1),
                    Pair(Resolution.RES_4K, binding.rightInfo.label2)
                ).forEach { pair ->
                    val resolution = pair.first
                    val textView = pair.second
                    // A resolution label is usable only if the manager reports codec support for
                    // its size at 30 fps with its bitrate. Unsupported labels stay visible at half
                    // opacity and ignore taps.
                    val isCodecSupported = baseCameraManager.isCodecSupported(resolution.width, resolution.height, 30, resolution.videoBitrate)
                    textView.setEnabled(isCodecSupported)
                    textView.setAlpha(if (isCodecSupported) 1.0f else 0.5f)
                    textView.setClickable(isCodecSupported)
                    val appCompatImageView = binding.rightInfo.icon5
                    when (resolution) {
                        Resolution.RES_4K -> appCompatImageView.setImageResource(2131166076)
                        Resolution.RES_720P -> appCompatImageView.setImageResource(2131165366)
                        Resolution.RES_1080P -> appCompatImageView.setImageResource(com.brilavo.superzoomcamera.R.drawable.res_1080p)
                    }
                }
                (binding.centerPanel.line3 as SeekBar).setProgress(28)
                videoActivity.updateAmpControls(true)
                videoActivity.highlightWeather(WhiteBalance.DEFAULT)
                videoActivity.setZoomLevel(1)
                (binding.shutterPanel.seekBar as SeekBar).setProgress(100)
                // The selected resolution comes from VALUE_RESOLUTION_FAKE and falls back to
                // RESOLUTION_VIDEO_720P when that value is unset or null.
                val string = videoActivity.getSharedPreferences("App_SharePreference", 0).getString("VALUE_RESOLUTION_FAKE", "RESOLUTION_VIDEO_720P") ?: "RESOLUTION_VIDEO_720P"
                videoActivity.selectResolution(string)
                val str2 = ""
                // Any nonzero VALUE_EXPOSURE passes EXPOSURE to updateIcons.
                val isExposure = videoActivity.getSharedPreferences("App_SharePreference", 0).getInt("VALUE_EXPOSURE", 0) != 0
                videoActivity.updateIcons(if (isExposure) "EXPOSURE" else str2)
                (binding.flashPanel.seekBar as SeekBar).setProgress(0)
                baseCameraManager.registerSensorListener(WrappedHolder(videoActivity, 20))
                val defaultGridType2 = GridType.NONE
                // The same lookup as above: an out-of-range ordinal falls back to NONE, which
                // selects the NONE icon.
                var result2 = GridType.entries.getOrNull(videoActivity.getSharedPreferences("App_SharePreference", 0).getInt("VALUE_GRID", 0))
                if (result2 == null) {
                    result2 = defaultGridType2
                }
                videoActivity.updateIcons(if (result2 != defaultGridType2) "GRID" else str2)
                binding.rightInfo.icon4.setImageResource(if (result2 == defaultGridType2) 2131165355 else 2131165356)
                (binding.progressCard.seekBar as SeekBar).setProgress(1)
                // Fades the preview overlay out over 300 ms; VideoDelayedAction code 0 then
                // removes it and shows the side panels.
                binding.preview.animate().alpha(0.0f).setDuration(300L).withEndAction(VideoDelayedAction(videoActivity, 0)).start()
            }
        }
    }
}
