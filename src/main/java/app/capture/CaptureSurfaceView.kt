package app.capture

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.SurfaceHolder
import base.BaseActivity
import app.camera2.BaseCameraManager
import app.tasks.DelayedBackgroundRunnable
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity

/**
 * Camera manager that takes its preview surface from the host screen's binding:
 * kind 0 is [CapturePhotoActivity], any other kind [VideoActivity].
 */
class CaptureSurfaceView(private val host: BaseActivity<*>, private val kind: Int) :
    BaseCameraManager(host, host, 256) {

    /**
     * kind must match the host's class: kind 0 with a host that is not CapturePhotoActivity, or
     * any other kind with a host that is not VideoActivity, throws ClassCastException.
     */
    override val surfaceHolder: SurfaceHolder get() = when (kind) {
        0 -> (host as CapturePhotoActivity).binding.previewView.holder
        else -> (host as VideoActivity).binding.surface.holder
    }

    /**
     * Only the photo screen reacts when the camera is ready; video hosts do nothing.
     */
    override fun onCameraReady() {
        when (kind) {
            // Tints the overlay view semi-transparent white, then hands it to a delayed runnable.
            0 -> (host as CapturePhotoActivity).let {
                it.binding.divider.background = ColorDrawable(
                    Color.argb(
                        150,
                        255,
                        255,
                        255
                    )
                )
                // Posted through the divider, so the runnable runs on that view's thread 50 ms
                // after the tint above is set.
                it.binding.divider.postDelayed(DelayedBackgroundRunnable(4, it.binding.divider), 50)
            }
            else -> noop()
        }
    }

    private fun noop() {}
}
