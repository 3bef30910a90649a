/*
 * Immutable holder for an optional bitmap and the min/max bounds of its drawn area.
 */
package drawing

import android.graphics.Bitmap

data class BitmapBoundDrawView(
    val bitmap: Bitmap? = null,
    val minX: Float = Float.MAX_VALUE,
    val minY: Float = Float.MAX_VALUE,
    val maxX: Float = Float.MIN_VALUE,
    val maxY: Float = Float.MIN_VALUE,
)
