package configs

import android.graphics.Bitmap

/**
 * What a FillLayer draws: a bitmap fitted to the canvas, at a 0..255 alpha.
 */
data class FillConfig(
    val bitmap: Bitmap? = null,
    val alpha: Int = 255
)
