/*
 * Starts a recording while holding the manager's mutex, so concurrent calls run one after another.
 * Under the lock it checks camera readiness and reads the resolution mode from app settings. It
 * derives the capture size and bitrate, creates a fresh output file and prepares the
 * MediaRecorder. It then runs StartCameraSetup on the main thread. Each failure is logged and
 * returns without throwing, but only an exception also releases manager resources.
 */
package app.camera2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.media.AppSettings
import utils.ConnectivityUtils

/**
 * Bắt đầu ghi video khi camera đã sẵn sàng.
 */
class StartRecordingSession(
    private val manager: BaseCameraManager,
    private val listener: (Any?) -> Unit
) {

    suspend fun run() {

        val mutex = manager.mutex
        // The lock is taken before the try, so the finally block only unlocks a mutex this call
        // actually holds.
        mutex.lock()

        try {
            // Check camera ready with detailed logging
            if (!manager.isCameraReady()) {
                // Each readiness component is logged separately so the failing condition shows up.
                // This path returns without releasing anything.
                Log.w(
                    "BaseCameraManager",
                    "Camera not ready for recording: " +
                            "session=${manager.captureSession != null}, " +
                            "camera=${manager.cameraDevice != null}, " +
                            "imageReader=${manager.imageReader != null}, " +
                            "previewRequestBuilder=${manager.previewRequestBuilder != null}, " +
                            "surfaceValid=${manager.surfaceHolder.surface.isValid}, " +
                            "isCameraReleased=${manager.isCameraReleased}"
                )
                return
            }

            try {
                // Update video settings from app prefs
                val resolutionMode =
                    AppSettings.getResolutionMode(manager.context)
                // The resolution is written to the shared state first because the capture size and
                // the bitrate below are both read from it.
                manager.videoSettingsState.resolution = resolutionMode

                val captureSize = manager.videoSettingsState.getCaptureSize()
                val (width, height) = captureSize
                val bitrate = manager.videoSettingsState.resolution.videoBitrate

                // Luôn tạo file đầu ra mới
                manager.outputFile = ConnectivityUtils.createVideoFile(manager.context)

                // The comparisons use != true, so a null file or a null parent counts as failure
                // too.
                if (manager.outputFile?.parentFile?.exists() != true ||
                    manager.outputFile?.parentFile?.canWrite() != true
                ) {
                    Log.e(
                        "BaseCameraManager",
                        "Invalid output file or directory not writable: ${manager.outputFile?.absolutePath}"
                    )
                    return
                }

                // A false result just returns. Resources are released only when an exception
                // reaches the catch.
                if (!manager.prepareMediaRecorder(width, height, bitrate)) {
                    Log.e("BaseCameraManager", "MediaRecorder preparation failed")
                    return
                }

                // Lên Dispatchers.Main chỉ để gọi callback UI
                withContext(Dispatchers.Main) {
                    // StartCameraSetup only posts a handler task and launches a coroutine, so it
                    // returns at once. The mutex is then freed without waiting for recording to
                    // actually begin.
                    StartCameraSetup(manager, listener).run()
                }
            } catch (e: Exception) {
                Log.e("BaseCameraManager", "Error starting recording: ${e.message}", e)
                manager.releaseResources()
            }
        } finally {
            // Unlocking in finally frees the mutex on every return and exception path.
            mutex.unlock()
        }
    }
}
