/*
 * Builds a preview-only capture session while holding the manager's mutex, so concurrent starts do
 * not interleave. It checks the device, surface and release state, then closes any old session. It
 * stores a new preview builder that targets the holder's surface and has the manager's settings
 * applied. Finally it requests a session whose outcome arrives in SessionConfigCallback in preview
 * mode.
 */
package app.camera2

import android.hardware.camera2.CameraDevice
import android.util.Log
import kotlinx.coroutines.sync.withLock

class PreviewSessionStarter(private val manager: BaseCameraManager) {
    suspend operator fun invoke() {
        manager.mutex.withLock {
            // Returning early leaves the existing session and builder untouched.
            if (manager.cameraDevice == null || !manager.surfaceHolder.surface.isValid || manager.isCameraReleased) {
                Log.w(
                    "BaseCameraManager",
                    "Camera not ready for preview session: camera=${manager.cameraDevice != null}, session=${manager.captureSession != null}, surfaceValid=${manager.surfaceHolder.surface.isValid}, isCameraReleased=${manager.isCameraReleased}"
                )
                return
            }

            val previewSurface = manager.surfaceHolder.surface
            if (!previewSurface.isValid) {
                Log.w("BaseCameraManager", "Invalid preview surface")
                return
            }

            try {
                // Close existing session before creating a new one
                manager.closeCaptureSession()

                // The builder is stored on the manager before the session is requested, so it is
                // already in place when the configured callback calls updatePreview.
                manager.previewRequestBuilder =
                    manager.cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                        addTarget(previewSurface)
                        manager.applyCaptureSettings(this)
                    }

                manager.cameraDevice!!.createCaptureSession(
                    listOf(previewSurface),
                    SessionConfigCallback(manager, 0),
                    manager.cameraHandler
                )
            } catch (e: Exception) {
                // Any exception from closing, building or requesting the session is logged, and
                // releaseResources is called.
                Log.e("BaseCameraManager", "Error creating preview session: ${e.message}", e)
                manager.releaseResources()
            }
        }
    }
}
