/*
 * Immutable drawing settings: opacity, brush and eraser widths, colour, brush type and eraser or
 * bitmap-colour flags, each defaulted so callers override only what differs.
 */
package drawing

import android.graphics.Color
import brush.BrushType

data class ConfigDrawView(
    val opacity: Int = 255,
    val paintWidth: Float = 50f,
    val eraseWidth: Float = 100f,
    val color: Int = Color.WHITE,
    val brushTypeDrawView: BrushType = BrushType.BRUSH_NORMAL,
    val isEraser: Boolean = false,
    val isColorBitmap: Boolean = false,
) {
    /** The default look with the brush [type]. */
    constructor(type: BrushType) : this(brushTypeDrawView = type)
}
