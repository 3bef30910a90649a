/*
 * Wraps a fixed bitmap as a transformable layer drawn into bounds that match the bitmap's pixel
 * size. applyConfig picks one of two drawing paths. With no mask image it sets alpha and an
 * optional colour tint on paint, and drawContent draws the source through that paint. With a mask
 * it prerenders the source and the mask into maskedBitmap, and drawContent draws that with no
 * paint. Copies take over the matrix and rerun applyConfig on their own bitmap.
 */
package app.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import androidx.core.graphics.createBitmap
import configs.BitmapStyle
import logo.view.layers.TransformableLayer

class BitmapItem(
    val sourceBitmap: Bitmap,
    id: String = System.currentTimeMillis().toString()
) : TransformableLayer(id) {
    val bounds = RectF()
    val paint = Paint()
    val maskPaint = Paint()
    var config = BitmapStyle()
    var maskedBitmap: Bitmap? = null

    init {
        // bounds is set once from the bitmap size, so a 300x200 bitmap gives (0,0,300,200), and
        // applyConfig never changes it.
        bounds.set(0f, 0f, getWidth(), getHeight())
    }

    override fun copy2(context: Context): TransformableLayer {
        return createInstance(context)
    }

    override fun getHeight(): Float {
        return sourceBitmap.height.toFloat()
    }

    override fun getWidth(): Float {
      return  sourceBitmap.width.toFloat()
    }

    override fun drawContent(canvas: Canvas) {
        maskedBitmap?.let {
            canvas.drawBitmap(it, null, bounds, null)
        } ?: run {
            canvas.drawBitmap(sourceBitmap, null, bounds, paint)
        }
    }

    override fun createInstance(context: Context): BitmapItem {
        // This makes an immutable copy of the pixels, and the `!!` throws when the bitmap reports
        // no config.
        val copy = sourceBitmap.copy(sourceBitmap.config!!, false)
        val instance = BitmapItem(copy, this.layerId)
        instance.matrix.set(matrix)
        // Rerunning applyConfig rebuilds the paint and maskedBitmap from the copy's own source, so
        // nothing is shared with this instance.
        instance.applyConfig(config)
        return instance
    }

    fun applyConfig(config: BitmapStyle) {
        this.config = config
        paint.alpha = config.alpha
        val mask = config.bitmap
        if (mask == null) {
            maskedBitmap = null
            val colorValue = config.color
            // SRC_IN replaces each pixel's colour with the tint but keeps its alpha, which turns
            // the bitmap into a one-colour silhouette.
            paint.colorFilter = if (colorValue != null) {
                PorterDuffColorFilter(colorValue, PorterDuff.Mode.SRC_IN)
            } else {
                null
            }
            return
        }
        // Tint and mask are not combined, but paint still carries the alpha that is baked into
        // maskedBitmap when the source is drawn below.
        paint.colorFilter = null
        maskPaint.apply {
            // SRC_ATOP paints the mask only where the source already has pixels, so the source's
            // alpha still decides the shape.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            shader = BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        maskedBitmap =
            createBitmap(sourceBitmap.width, sourceBitmap.height).apply {
                Canvas(this).apply {
                    drawBitmap(sourceBitmap, null, bounds, paint)
                    drawRect(bounds, maskPaint)
                }
            }
    }
}
