/*
 * Runs as the last step of stopping a recording. It clears the background handler, reports the
 * saved path if there is one, and restarts the preview session only while the camera is open, its
 * surface is valid and it has not been released.
 */
package app.camera2

import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class FinishRecordingCoroutine internal constructor(
    private val controller: BaseCameraManager,
    private val filePath: String?,
    private val onFinished: (String) -> Unit
) {
    fun run() {
        Log.e("BaseCameraManager", "Stopping recording timer")
        // Passing null removes every pending callback and message, not just one timer.
        controller.backgroundHandler?.removeCallbacksAndMessages(null)
        controller.backgroundHandler = null

        filePath?.let { onFinished(it) }

        if (controller.cameraDevice != null && controller.surfaceHolder.surface.isValid && !controller.isCameraReleased) {
            controller.lifecycleOwner.lifecycleScope.launch {
                PreviewSessionStarter(controller)()
            }
        }
    }
}
