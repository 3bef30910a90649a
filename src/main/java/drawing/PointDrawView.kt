/*
 * Wraps one PointF as a stroke point; the PointF itself stays mutable.
 */
package drawing

import android.graphics.PointF

data class PointDrawView(
    val pointF: PointF
)
