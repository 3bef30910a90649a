/*
 * Bridges a Camera2 still capture to the coroutine that waits for it. When the capture completes,
 * the sensor timestamp is read, the timeout task is scheduled on the image reader handler, and
 * CaptureImageCoroutine is launched to pair that timestamp with a queued image. When the capture
 * starts, ManagerCloseContinuation is launched on the main dispatcher. Neither callback does
 * anything while the controller reports the camera as not ready.
 */
package app.camera2

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CaptureResultCallback(
    private val controller: BaseCameraManager,
    private val timeoutTask: ImageDequeueTimeout,
    private val producerScope: Continuation<BaseCameraManager.Companion.CombinedCaptureResult>,
    private val resumed: AtomicBoolean
) : CameraCaptureSession.CaptureCallback() {

    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        if (!controller.isCameraReady()) return
        val targetTimestamp = result.get(CaptureResult.SENSOR_TIMESTAMP)
        // The 5000 ms delay bounds the wait for a matching image; CaptureImageCoroutine removes
        // this same task once it finds one.
        controller.imageReaderHandler?.postDelayed(timeoutTask, 5000)
        // Launching with producerScope.context runs the image wait in the waiting caller's
        // coroutine context, not on the camera callback thread.
        controller.lifecycleOwner.lifecycleScope.launch(producerScope.context) {
            CaptureImageCoroutine(controller, targetTimestamp, timeoutTask, resumed, producerScope,result).run()
        }
    }

    override fun onCaptureStarted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        timestamp: Long,
        frameNumber: Long
    ) {
        if (!controller.isCameraReady()) return
        controller.lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            ManagerCloseContinuation(controller, null).invoke(this, null)
        }
    }
}
