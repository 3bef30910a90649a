/*
 * Keeps one stamp-brush stroke: its points, the bitmaps stamped along them and its paints.
 * addPoint thins incoming positions by stamp size, and draw stamps a bitmap centred on each kept
 * point. Through updateBounds, draw also widens the min/max box to cover what was drawn.
 */
package drawing

import brush.BrushType

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class BrushStrokeState(
    var pathPaint: Path = Path(),
    var pathEraser: Path = Path(),
    val paintPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG),
    var paintEraser: Paint = Paint(Paint.ANTI_ALIAS_FLAG),
    var paintWidth: Float = 20f,
    var eraseWidth: Float = 100f,
    color: Int = Color.BLACK,
    var isEraser: Boolean = false,
    var opacity: Int = 255,
    var isColorBitmap: Boolean = false,
    var bitmap: Bitmap? = null,
    val listPointBitmap: MutableList<PointDrawView> = mutableListOf(),
    val listDataBitmap: MutableList<Bitmap> = mutableListOf(),
    var brushTypeDrawView: BrushType = BrushType.BRUSH_BITMAP,
    var scale: Float = 1f,
    var minX: Float = Float.MAX_VALUE,
    var minY: Float = Float.MAX_VALUE,
    var maxX: Float = 0f,
    var maxY: Float = 0f,
) {
    init {
        paintPaint.color = color
        // Alpha is set after color so that opacity overrides any alpha the color carried.
        paintPaint.alpha = opacity
        paintPaint.style = Paint.Style.STROKE
        paintPaint.strokeWidth = paintWidth
        paintPaint.style = Paint.Style.STROKE
        paintPaint.strokeJoin = Paint.Join.ROUND
        paintPaint.strokeCap = Paint.Cap.ROUND

        // Any paintEraser passed in is replaced here; CLEAR mode makes strokes with this paint
        // wipe pixels to transparent.
        paintEraser = Paint().apply {
            isAntiAlias = true
            strokeWidth = eraseWidth
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    fun addPoint(x: Float, y: Float) {
        val point = PointF(x, y)
        if (listPointBitmap.isNotEmpty()) {
            val lastPoint = listPointBitmap.last().pointF
            val dx = point.x - lastPoint.x
            val dy = point.y - lastPoint.y
            // Bitmaps up to 40 px at scale 1.5 give 60, so a point 50 px away (2500 < 3600) is
            // skipped; maxOf throws if listDataBitmap is empty.
            val minDistance = listDataBitmap.maxOf { maxOf(it.width, it.height) } * scale
            if (!(dx * dx + dy * dy >= minDistance * minDistance)) return // Nếu khoảng cách nhỏ hơn maxWidth * scale, bỏ qua điểm
        }
        listPointBitmap.add(PointDrawView(point))
    }

    /**
     * With a bitmap, point is its top-left corner; otherwise a paintWidth square is centred on it,
     * e.g. width 20 at (50, 50) spans 40 to 60.
     */
    fun updateBounds(point: PointF, bitmap: Bitmap?) {
        var x = point.x
        var y = point.y
        val right: Float
        val bottom: Float

        if (bitmap != null) {
            right = x + bitmap.width
            bottom = y + bitmap.height
        } else {
            x -= paintWidth / 2
            y -= paintWidth / 2
            right = point.x + paintWidth / 2
            bottom = point.y + paintWidth / 2
        }

        if (x < minX) minX = x
        if (y < minY) minY = y
        if (right > maxX) maxX = right
        if (bottom > maxY) maxY = bottom
    }

    fun draw(canvas: Canvas) {
        if (listPointBitmap.isNotEmpty()) {
            listPointBitmap.forEachIndexed { i, point ->
                val bm = listDataBitmap[i % listDataBitmap.size]
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bm,
                    (bm.width * scale).toInt(),
                    (bm.height * scale).toInt(),
                    true
                )
                val pt = point.pointF
                // Integer halving centres the stamp, so a 60 px stamp at x 100 starts at 70, and
                // bounds use that same top-left.
                canvas.drawBitmap(scaledBitmap, pt.x - scaledBitmap.width / 2, pt.y - scaledBitmap.height / 2, paintPaint)
                updateBounds(PointF(pt.x - scaledBitmap.width / 2, pt.y - scaledBitmap.height / 2), scaledBitmap)
            }
        }
    }
}
