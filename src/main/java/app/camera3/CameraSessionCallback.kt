/*
 * Supplies a capture-session state callback whose two callbacks both do nothing.
 */
package app.camera3

import android.hardware.camera2.CameraCaptureSession

class CameraSessionCallback : CameraCaptureSession.StateCallback() {
    override fun onConfigured(session: CameraCaptureSession) = Unit
    override fun onConfigureFailed(session: CameraCaptureSession) = Unit
}
