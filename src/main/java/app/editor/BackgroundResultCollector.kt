package app.editor

import android.graphics.Bitmap
import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity

/**
 * Receives the picture with its background removed: it becomes the screen's result picture and its
 * preview, and the loading indicator goes. A null result leaves the picture as it was.
 */
class BackgroundResultCollector(private val host: RemoveBackgroundActivity) : suspend (Bitmap?) -> Unit {
    override suspend fun invoke(value: Bitmap?) {
        host.binding.loadingView.visibility = android.view.View.GONE
        value ?: return
        host.bitmap = value
        host.binding.imgPreview.setImageBitmap(value)
    }
}
