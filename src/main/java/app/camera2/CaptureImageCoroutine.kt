/*
 * Waits for the image whose timestamp matches a completed capture and hands it to a suspended
 * caller. Images are taken from the controller's queue one at a time, and each one that does not
 * match is closed. On a match the timeout task is cancelled, the reader listener is detached and
 * the queue is emptied before the result is built. The shared resumed flag lets only one holder
 * complete the continuation. Afterwards the capture flag is cleared and the preview is restored.
 */
package app.camera2

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.TotalCaptureResult
import android.util.Log
import app.camera.computeExifOrientation
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * targetTimestamp is the sensor timestamp of the completed capture. When it is null, no image
 * timestamp can equal it, so the loop ends only through an exception.
 */
class CaptureImageCoroutine(private val controller: BaseCameraManager,
                            private val targetTimestamp: Long?,
                            private val timeoutTask: ImageDequeueTimeout,
                            private val resumed: AtomicBoolean,
                            private val producerScope: Continuation<BaseCameraManager.Companion.CombinedCaptureResult>,
                            private val captureResult: TotalCaptureResult) {

    fun run() {
        try {
            while (true) {
                // Every image taken here is either passed to the caller or closed before the next
                // take.
                val image = controller.imageQueue.take()
                if (image.timestamp == targetTimestamp) {
                    // Removing the timeout and the listener keeps them from acting after the match
                    // is found. Clearing the queue closes nothing; it only drops any images that
                    // arrived later.
                    controller.imageReaderHandler?.removeCallbacks(timeoutTask)
                    controller.imageReader?.setOnImageAvailableListener(null, null)
                    controller.imageQueue.clear()
                    // With no provider or no value, the rotation is 0.
                    val rotation = controller.cameraInfoProvider?.value ?: 0
                    Log.d("BaseCameraManager", "rotation1: $rotation")
                    val isFrontCamera = controller.cameraCharacteristics
                        ?.get(CameraCharacteristics.LENS_FACING) ==
                                CameraCharacteristics.LENS_FACING_FRONT
                    // Sử dụng hàm computeExifOrientation
                    val exifOrientation = computeExifOrientation(rotation, isFrontCamera)
                    Log.d("BaseCameraManager", "computeExifOrientation: $exifOrientation")
                    // Only the first holder to flip the flag resumes the continuation. If the flag
                    // was already set, no one will receive this image, so it is closed here.
                    if (resumed.compareAndSet(false, true)) {
                        producerScope.resume(
                            BaseCameraManager.Companion.CombinedCaptureResult(
                                image = image,
                                metadata = captureResult,
                                orientation = exifOrientation,
                                format = controller.imageReader!!.imageFormat
                            )
                        )
                    } else {
                        image.close()
                    }
                    // The capture state is reset and the preview restored whichever way the flag
                    // went.
                    controller.isCapturingPhoto = false
                    controller.restorePreview()
                    break
                }
                image.close()
            }
        } catch (e: Exception) {
            // The error reaches the caller only if no result was delivered first. In that case the
            // capture flag is cleared too.
            if (resumed.compareAndSet(false, true)) {
                controller.isCapturingPhoto = false
                producerScope.resumeWithException(e)
            }
        }
    }
}
