package configs

import android.graphics.Bitmap
import app.layers.ContentMode

/**
 * A cropped picture slot: the bitmap, what it shows, alpha, zoom and flips.
 */
data class ScaledConfig(
    val bitmap: Bitmap? = null,
    val mode: ContentMode = ContentMode.Content,
    val alpha: Int = 255,
    val zoom: Float = 1f,
    val flipHorizontal: Boolean = false,
    val flipVertical: Boolean = false
)
