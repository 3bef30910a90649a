/*
 * Holds the video screen's deferred steps: code 0 hides the preview overlay and shows both side
 * panels, and any other code switches the camera.
 */
package app.video

import android.view.View
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import utils.ViewUtils

/** Deferred actions of [VideoActivity], selected by [action]. */
class VideoDelayedAction(val videoActivity: VideoActivity, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                val binding = videoActivity.binding
                binding.preview.setVisibility(View.GONE)
                ViewUtils.show(binding.rightInfo.root)
                ViewUtils.show(binding.leftInfo.root)
            }
            else -> {
                // Setup actions 1 and 2 are passed as the switch's two callbacks and toggle the
                // switch button.
                videoActivity.baseVideoManager.switchCamera(videoActivity.binding.surface.holder, videoActivity.binding.surface, VideoSetupAction(videoActivity, 1), VideoSetupAction(videoActivity, 2))
            }
        }
    }
}
