/*
 * Receives the outcome of session creation for either preview or recording, chosen by kind. On
 * success it stores the session on the manager and starts the preview request. In recording mode
 * it also starts the media recorder and sets isRecording. On failure it releases the manager's
 * resources, and in recording mode it also clears isRecording first.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class SessionConfigCallback(
    private val manager: BaseCameraManager,
    private val kind: Int // 0 = preview session, otherwise recording session
) : CameraCaptureSession.StateCallback() {

    override fun onConfigured(session: CameraCaptureSession) {
        if (kind == 0) {
            // Preview session
            manager.captureSession = session
            manager.updatePreview()
        } else {
            // Recording session
            try {
                manager.captureSession = session
                // The recording path launches updatePreview in the lifecycle scope and does not
                // wait for it, so the recorder start below does not wait for the preview request.
                val coroutineScope = manager.lifecycleOwner.lifecycleScope
                coroutineScope.launch {
                    manager.updatePreview()
                }
                manager.mediaRecorder?.start()
                manager.isRecording = true
            } catch (e: Exception) {
                // A failure to start the recorder is handled like a configuration failure.
                Log.e("BaseCameraManager", "Error starting recording: ${e.message}", e)
                manager.isRecording = false
                manager.releaseResources()
            }
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        if (kind == 0) {
            Log.e("BaseCameraManager", "Failed to configure preview session")
            manager.releaseResources()
        } else {
            Log.e("BaseCameraManager", "Recording session configuration failed")
            manager.isRecording = false
            manager.releaseResources()
        }
    }
}
