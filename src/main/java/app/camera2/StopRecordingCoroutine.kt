/*
 * Stops an active recording under the controller's mutex, so it cannot interleave with other code
 * holding that lock. It clears the recording flag, waits 300 ms, then stops and frees the recorder
 * and closes the capture session, logging any failure instead of rethrowing it. The output file is
 * saved even if stopping failed, and FinishRecordingCoroutine then runs on the main dispatcher
 * while the lock is still held.
 */
package app.camera2

import android.util.Log
import app.camera.saveRecordedVideo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class StopRecordingCoroutine internal constructor(
    private val controller: BaseCameraManager,
    private val onStoppedCallback: (String?) -> Unit
) {
    suspend fun run() {
        controller.mutex.withLock {
            try {
                controller.isRecording = false
                delay(300)

                controller.mediaRecorder?.apply {
                    try {
                        // A RuntimeException from stop() is logged and swallowed so that reset()
                        // and release() still run.
                        stop()
                    } catch (e: RuntimeException) {
                        Log.e("BaseCameraManager", "Recording stopped without valid data: ${e.message}", e)
                    }
                    reset(); release()
                }
                controller.mediaRecorder = null
                controller.closeCaptureSession()
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error stopping recording: ${e.message}", e)
            }

            // A null outputFile gives a null path, and FinishRecordingCoroutine then skips the
            // callback.
            val filePath =
                controller.outputFile?.let { file -> controller.context.saveRecordedVideo(file) }
            controller.outputFile = null

            withContext(Dispatchers.Main) { FinishRecordingCoroutine(controller, filePath, onStoppedCallback).run() }
        }
    }
}
