package configs

import android.graphics.Bitmap

/**
 * Look of a bitmap layer: alpha 0..255, an optional mask image and an optional tint colour.
 */
data class BitmapStyle(
    val alpha: Int = 255,
    val bitmap: Bitmap? = null,
    val color: Int? = null
)
