package app.capture

import android.view.View
import app.view.DelayedBackgroundRunnable
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import java.io.File
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.channels.BufferedChannel

/**
 * One class serves several callbacks. kind picks the branch, and context and arg are cast to the
 * types that branch expects, so a mismatched kind and argument pair throws ClassCastException.
 */
class PhotoSaveCallback(private val kind: Int, private val context: Any?, private val arg: Any?) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(file: Any?, camera2SourceHost: Any?, visible: Any?): Any? {
        return when (kind) {
            0 -> {
                val activity = context as CapturePhotoActivity
                val loadingPanel = arg as View?
                val photoFile = file as File
                activity.cameraViewModel.saveMedia(
                    photoFile.absolutePath,
                    "IMAGE",
                    CapturePhotoCallback(activity, 4)
                )
                // A null loadingPanel only skips this post; saveMedia has already been called by
                // then.
                loadingPanel?.post(DelayedBackgroundRunnable(2, loadingPanel))
                Unit
            }
            else -> BufferedChannel.c(context as Function1<Any?, Unit>, arg, file as Throwable, camera2SourceHost, visible as b9.j_2)
        }
    }
}
