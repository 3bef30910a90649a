/*
 * Captures a photo through the manager, writes it to a file on the IO dispatcher, stores the
 * capture orientation in EXIF for .jpg files, and then passes the file and capture to the save
 * callback on the main thread. Nothing is captured unless the camera reports ready. An IOException
 * while saving is only logged. Any other failure is logged and also makes the manager release its
 * resources.
 */
package app.camera2

import android.util.Log
import androidx.exifinterface.media.ExifInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * Purpose: Capture a photo, save it, write its EXIF orientation for JPEG files and report the result.
 * Inputs: manager capture pipeline and save callback.
 * Returns: suspend unit.
 */
internal class CapturePhotoTask(
    private val manager: BaseCameraManager,
    private val onSaved: (Any?, Any?, Any?) -> Any?,
) {
    suspend fun run() {
        if (!manager.isCameraReady()) {
            Log.w("BaseCameraManager", "Camera not ready, cannot capture photo")
            return
        }

        try {
            manager.takePhoto().use { photoCapture ->
                val image = photoCapture.image

                try {
                    val savedFile =
                        withContext(Dispatchers.IO) {
                            writeImageFile(photoCapture, manager)
                        }

                    // The match is exact and case-sensitive, so .jpeg or .JPG files get no
                    // orientation tag.
                    if (savedFile.extension == "jpg") {
                        val exif = ExifInterface(savedFile.absolutePath)
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, photoCapture.orientation.toString())
                        exif.saveAttributes()
                        Log.d("BaseCameraManager", "EXIF metadata saved: ${savedFile.absolutePath}")
                    }

                    withContext(Dispatchers.Main) {
                        CaptureResultNotifier(onSaved, savedFile, photoCapture, null).invoke(this, null)
                    }
                } catch (e: IOException) {
                    Log.e("BaseCameraManager", "Error saving photo: ${e.message}", e)
                } finally {
                    // This runs on every outcome of the save, and only after the main-thread
                    // notification block has returned.
                    image.close()
                }
            }
        } catch (e: Exception) {
            // This also catches failures from takePhoto itself and any non-IO failure from the
            // save, which is why resources are released here but not on the IOException path.
            Log.e("BaseCameraManager", "Error capturing photo: ${e.message}", e)
            manager.releaseResources()
        }
    }
}
