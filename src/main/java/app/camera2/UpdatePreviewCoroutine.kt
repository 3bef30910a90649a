/*
 * Replaces the session's repeating request with one built by createRecordingRequest, under the
 * controller's mutex. Resources are released if the device, the session or the preview surface is
 * not ready, or if setting the request throws.
 */
package app.camera2

import android.util.Log
import kotlinx.coroutines.sync.withLock

class UpdatePreviewCoroutine internal constructor(private val controller: BaseCameraManager) {
    suspend fun run() {
        controller.mutex.withLock {
            if (controller.cameraDevice == null || controller.captureSession == null || !controller.surfaceHolder.surface.isValid) {
                Log.w("BaseCameraManager","Camera components not ready for preview updatePreviewRecordRequest")
                controller.releaseResources()
                return
            }

            // If createRecordingRequest returns null, the method returns and previewRequestBuilder
            // keeps its previous value.
            controller.previewRequestBuilder = controller.createRecordingRequest() ?: return

            try {
                // PreviewCaptureCallback receives 1, and its results are delivered on
                // cameraHandler.
                controller.captureSession!!.setRepeatingRequest(
                    controller.previewRequestBuilder!!.build(),
                    PreviewCaptureCallback(controller, 1), controller.cameraHandler
                )
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Failed to update recording request: ${e.message}", e)
                controller.releaseResources()
            }
        }
    }
}
