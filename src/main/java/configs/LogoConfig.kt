package configs

import android.graphics.Bitmap

/**
 * A picture layer's look: the bitmap, alpha 0..255, an optional mask image and tint.
 */
data class LogoConfig(
    val bitmap: Bitmap? = null,
    val alpha: Int = 255,
    val maskBitmap: Bitmap? = null,
    val tint: Int? = null,
    val color: Int? = null
)
