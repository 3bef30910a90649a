/*
 * Handles a finished photo file for the capture screen. Kind 0 saves the file's absolute path as
 * "IMAGE" through the activity's view model, then posts a DelayedBackgroundRunnable onto the
 * optional loading view. Any other kind throws.
 */
package app.capture

import android.view.View
import app.tasks.DelayedBackgroundRunnable
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import java.io.File
import kotlin.jvm.functions.Function3

class PhotoSaveCallback(private val kind: Int, private val context: Any?, private val arg: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Only the first argument is read, and it must be a File. The other two arguments are ignored.
     */
    override fun invoke(file: Any?, camera2SourceHost: Any?, visible: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = context as CapturePhotoActivity
                val loadingPanel = arg as View?
                val photoFile = file as File
                activity.cameraViewModel.saveMedia(
                    photoFile.absolutePath,
                    "IMAGE",
                    CaptureSetupAction(activity, 4)
                )
                loadingPanel?.post(DelayedBackgroundRunnable(2, loadingPanel))
                Unit
            }
            // The other kind was a copy of kotlinx-coroutines BufferedChannel's internal cancellation lambda (README).
            else -> throw IllegalArgumentException("PhotoSaveCallback kind $kind")
        }
    }
}
