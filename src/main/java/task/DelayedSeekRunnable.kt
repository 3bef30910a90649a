package task

import android.content.Intent
import android.graphics.Bitmap
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import java.io.ByteArrayOutputStream

/**
 * Posted steps of the video screen; [type] 14 switches to photo mode: the screenshot [arg2] goes
 * to [CapturePhotoActivity] as its blurred background (SCREENSHOT_BG) and this screen finishes.
 */
class DelayedSeekRunnable(private val type: Int, private val arg1: Any?, private val arg2: Any?) : Runnable {
    override fun run() {
        when (type) {
            14 -> {
                val activity = arg1 as VideoActivity
                val bitmap = arg2 as Bitmap?
                val intent = Intent(activity, CapturePhotoActivity::class.java)
                val stream = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                intent.putExtra("SCREENSHOT_BG", stream.toByteArray())
                activity.startActivity(intent)
                @Suppress("DEPRECATION")
                activity.overridePendingTransition(0, 0)
                activity.finish()
            }
            else -> throw IllegalArgumentException("DelayedSeekRunnable type $type")
        }
    }
}
