package app.capture

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.ui.binding.CaptureTopPanelBinding
import app.ui.binding.GroupPanelBinding
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target of a loaded bitmap: kind 0 shows it as the photo screen's last-media thumbnail,
 * kind 1 as the video screen's, any other kind hands it to the (Bitmap) callback [panel].
 */
class ThumbnailCallback(private val panel: Any?, private val kind: Int) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (kind) {
            0 -> (panel as CaptureTopPanelBinding).thumbnailImage.setImageBitmap(resource)
            1 -> (panel as GroupPanelBinding).icon1.setImageBitmap(resource)
            else -> @Suppress("UNCHECKED_CAST") (panel as (Any?) -> Any?).invoke(resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}

