/*
 * Handles completed preview frames in one of two modes chosen at construction. Mode 0 waits for
 * the autofocus state to reach one of two values, then locks exposure, resets the focus trigger on
 * the shared preview builder and reissues the repeating request. Any other mode sets the manager's
 * isPrepared flag on the first frame.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.util.Log

class PreviewCaptureCallback(
    private val manager: BaseCameraManager,
    private val kind: Int // 0 = lock exposure once focus settles, otherwise mark the first preview frame
) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
        when (kind) {
            0 -> {
                val afState: Int? = result.get(CaptureResult.CONTROL_AF_STATE)
                // Any other state, including null from a result without the key, leaves the
                // request untouched, so only a later result can apply the lock.
                if (afState == 4 || afState == 5) {
                    manager.previewRequestBuilder?.apply {
                        set(CaptureRequest.CONTROL_AE_LOCK, true)
                        set(CaptureRequest.CONTROL_AF_TRIGGER, 0)
                    }
                    session.setRepeatingRequest(manager.previewRequestBuilder!!.build(), null, manager.cameraHandler)
                }
            }
            1 -> {
                // Checking before setting makes the log fire once; later frames find isPrepared
                // already true and do nothing.
                if (!manager.isPrepared) {
                    manager.isPrepared = true
                    Log.d("BaseCameraManager", "Preview frame received, camera ready")
                }
            }
            else -> {
                if (!manager.isPrepared) {
                    manager.isPrepared = true
                    Log.d("BaseCameraManager", "Preview frame received, camera ready")
                }
            }
        }
    }
}
