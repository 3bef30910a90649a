package grid

import android.graphics.Color
import android.graphics.Paint

/** The grid the camera overlay draws, with the paint for its lines. */
class GridManager(val type: GridType) {
    val paint = Paint().apply {
        color = Color.WHITE
        alpha = 160
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }
}
