/*
 * Builds a recording session under the manager's mutex that feeds both the preview surface and the
 * media recorder's input surface. After its readiness checks, it closes the old session and stores
 * a record-template builder that targets both surfaces and has the manager's settings applied. It
 * then requests a two-output session handled by SessionConfigCallback in recording mode, which
 * starts the recorder once the session is configured.
 */
package app.camera2

import android.hardware.camera2.CameraDevice
import android.util.Log
import kotlinx.coroutines.sync.withLock

class RecordingSessionStarter(private val manager: BaseCameraManager) {
    suspend operator fun invoke() {
        manager.mutex.withLock {
            // The recorder check is added to isReadyForRequest because the recorder's surface is a
            // required output of this session.
            if (!manager.isReadyForRequest() || manager.mediaRecorder == null) {
                Log.w(
                    "BaseCameraManager",
                    "Camera or recorder not ready for recording session: camera=${manager.cameraDevice != null}, session=${manager.captureSession != null}, surfaceValid=${manager.surfaceHolder.surface.isValid}, isCameraReleased=${manager.isCameraReleased}, mediaRecorder=${manager.mediaRecorder != null}"
                )
                return
            }

            val previewSurface = manager.surfaceHolder.surface
            val recorderSurface = manager.mediaRecorder?.surface
            // Without a recorder surface the session would have nothing to record into, so the
            // start is abandoned before the old session is closed.
            if (!previewSurface.isValid || recorderSurface == null) {
                Log.e("BaseCameraManager", "Invalid surface for recording")
                return
            }

            try {
                // Close existing session before creating a new one
                manager.closeCaptureSession()

                manager.previewRequestBuilder =
                    manager.cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                        addTarget(previewSurface)
                        addTarget(recorderSurface)
                        manager.applyCaptureSettings(this)
                    }

                manager.cameraDevice!!.createCaptureSession(
                    listOf(previewSurface, recorderSurface),
                    SessionConfigCallback(manager, 1),
                    manager.cameraHandler
                )
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Failed to create recording session: ${e.message}", e)
                // isRecording is cleared before release so the flag does not report a recording
                // that never started.
                manager.isRecording = false
                manager.releaseResources()
            }
        }
    }
}
