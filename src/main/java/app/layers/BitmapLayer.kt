/*
 * Draws a fixed bitmap as a transformable layer whose size is the bitmap's pixel size. Bounds are
 * set once at construction. createInstance builds a duplicate with its own immutable copy of the
 * bitmap, this layer's matrix and this layer's BitmapStyle.
 */
package app.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import configs.BitmapStyle
import logo.view.layers.TransformableLayer

class BitmapLayer @JvmOverloads constructor(
    val drawBitmap: Bitmap,
    id: String = System.currentTimeMillis().toString(),
) : TransformableLayer(id) {

    private val bounds = RectF()
    private val paint = Paint()
    private val config = BitmapStyle()

    init {
        bounds.set(0f, 0f, getWidth(), getHeight())
    }

    override fun drawContent(canvas: Canvas) {
        drawBitmap?.apply {
            canvas.drawBitmap(this@apply, null, bounds, paint)
        }
    }

    override fun copy2(context: Context): TransformableLayer {
        return createInstance(context)
    }

    override fun getHeight(): Float {
        return drawBitmap.height.toFloat()
    }

    override fun getWidth(): Float {
        return drawBitmap.width.toFloat()
    }

    override fun createInstance(context: Context): BitmapItem {
        // Throws a NullPointerException if the bitmap reports no config. The copy is immutable, so
        // later changes to drawBitmap don't reach it.
        val bitmapCopy = drawBitmap.copy(drawBitmap.config!!, false)
        val copy = BitmapItem(bitmapCopy, layerId)
        copy.matrix.set(matrix)
        copy.applyConfig(config)
        return copy
    }
}
