/*
 * Watches capture results after a tap-to-focus request at the given point. Once the autofocus
 * state reports a locked result, whether in focus or not, it resets the trigger on the manager's
 * shared preview builder. It then reissues the repeating preview request on the manager's camera
 * handler.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.util.Log

class AutoFocusCallback(
    private val x: Float,
    private val y: Float,
    private val manager: BaseCameraManager
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        val afState = result.get(CaptureResult.CONTROL_AF_STATE)
        if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED ||
            afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
        ) {
            Log.d("BaseCameraManager", "Auto-focus finished at ($x, $y)")
            // Setting the trigger back to idle on the shared builder means the rebuilt repeating
            // request carries no focus trigger. If the builder is null, both this step and the
            // rebuild are skipped, leaving the session as it was.
            manager.previewRequestBuilder?.apply {
                set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE)
            }
            manager.previewRequestBuilder?.build()?.let {
                session.setRepeatingRequest(it, null, manager.cameraHandler)
            }
        }
    }
}
