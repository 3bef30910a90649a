/*
 * Opens the camera, connects a capture session to the preview surface and the image reader, and
 * starts a repeating preview request. Results go into manager fields rather than being returned.
 * Resources are released first so a new start does not run on top of an old session, and released
 * again if any step throws. isStarting is cleared in finally on every exit, including the early
 * return when no camera opens.
 */
package app.camera2

import android.hardware.camera2.CameraDevice
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Mở camera, tạo capture session và bắt đầu preview.
 */
class StartPreviewSession(private val manager: BaseCameraManager, private val callback: () -> Unit) {

    suspend fun run(scope: CoroutineScope) {
        try {
            // Reset state
            manager.releaseResources()

            // Mở camera (suspend function)
            manager.cameraDevice = manager.openCameraWithRetry(0)

            // Không mở được camera thì dừng lại
            if (manager.cameraDevice == null) return

            // Setup ImageReader
            manager.setupImageReader()

            // Tạo capture session
            val surfaces = listOfNotNull(
                manager.surfaceHolder.surface,
                manager.imageReader?.surface
            )
            // listOfNotNull drops a null image reader, so the session is then built with the
            // preview surface alone.
            manager.captureSession = manager.createCaptureSession(surfaces)

            // Tạo capture request
            manager.cameraDevice?.let { camera ->
                val requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    // Only the preview surface is a target, so the repeating request does not feed
                    // frames to the image reader even though it is part of the session.
                    addTarget(manager.surfaceHolder.surface)
                }
                // Kept on the manager because recording later checks for it when it decides
                // whether the camera is ready.
                manager.previewRequestBuilder = requestBuilder

                manager.captureSession?.setRepeatingRequest(
                    requestBuilder.build(),
                    null,
                    manager.cameraHandler
                )

                // Gọi callback khi setup hoàn tất
                withContext(Dispatchers.Main) {
                    // The UI callback runs only after the repeating request has been submitted.
                    callback()
                }
            } ?: Log.e("BaseCameraManager", "Camera is null before creating request")

        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Failed to start camera: ${e.message}", e)
            manager.releaseResources()
        } finally {
            manager.isStarting = false
        }
    }
}
