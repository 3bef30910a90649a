package app.config

import android.graphics.Bitmap

/**
 * A sticker layer's bitmap and alpha 0..255.
 */
data class ImageConfig(
    val bitmap: Bitmap? = null,
    val alpha: Int = 255
)
