package collage

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.camera.CollageMode

/**
 * The slots of one collage layout as fractions (left, top, right, bottom) of the frame; the view and
 * the final picture both take their slot rectangles from it.
 */
class CollageLayout(val mode: CollageMode, private val slots: List<FloatArray>) {

    fun slotCount(): Int = slots.size

    fun getSlotRects(width: Int, height: Int): List<Rect> = slots.map {
        Rect((it[0] * width).toInt(), (it[1] * height).toInt(), (it[2] * width).toInt(), (it[3] * height).toInt())
    }

    /** Draws each filled slot's bitmap into its rectangle. */
    fun drawSlots(canvas: Canvas, slotStates: List<Bitmap?>, width: Int, height: Int) {
        getSlotRects(width, height).forEachIndexed { index, rect ->
            val bitmap = slotStates.getOrNull(index) ?: return@forEachIndexed
            canvas.drawBitmap(bitmap, null, rect, null)
        }
    }

    companion object {
        private fun rows(n: Int) = List(n) { floatArrayOf(0f, it / n.toFloat(), 1f, (it + 1) / n.toFloat()) }
        private fun columns(n: Int) = List(n) { floatArrayOf(it / n.toFloat(), 0f, (it + 1) / n.toFloat(), 1f) }
        private fun grid(n: Int) = List(n * n) {
            val r = it / n
            val c = it % n
            floatArrayOf(c / n.toFloat(), r / n.toFloat(), (c + 1) / n.toFloat(), (r + 1) / n.toFloat())
        }

        /** One layout for every collage mode but NONE. */
        @JvmStatic
        fun all(): Map<CollageMode, CollageLayout> = mapOf(
            CollageMode.SQUARE to CollageLayout(CollageMode.SQUARE, listOf(floatArrayOf(0f, 0f, 1f, 1f))),
            CollageMode.TWO_HORIZONTAL to CollageLayout(CollageMode.TWO_HORIZONTAL, rows(2)),
            CollageMode.TWO_VERTICAL to CollageLayout(CollageMode.TWO_VERTICAL, columns(2)),
            CollageMode.GRID_2_2 to CollageLayout(CollageMode.GRID_2_2, grid(2)),
            CollageMode.THREE_VERTICAL to CollageLayout(CollageMode.THREE_VERTICAL, columns(3)),
            CollageMode.THREE_HORIZONTAL to CollageLayout(CollageMode.THREE_HORIZONTAL, rows(3)),
            CollageMode.GRID_3_3 to CollageLayout(CollageMode.GRID_3_3, grid(3))
        )
    }
}
