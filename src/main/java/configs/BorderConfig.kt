package configs

import android.graphics.Bitmap
import android.graphics.Color

/**
 * A frame layer: its bitmap, whether it is shown and fitted to the canvas, and an outline.
 */
data class BorderConfig(
    val bitmap: Bitmap? = null,
    val enabled: Boolean = false,
    val fitToView: Boolean = true,
    val alpha: Int = 255,
    val strokeWidth: Float = 0f,
    val color: Int = Color.WHITE
)
