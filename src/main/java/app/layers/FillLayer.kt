/*
 * Draws config.bitmap letterboxed into the whole canvas, recomputing the target rectangle from the
 * canvas size on every draw, and overrides draw without calling the base draw. The copy methods
 * duplicate the constructor bitmap and the matrix, then rebuild the config around this layer's
 * config bitmap.
 */
package app.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import configs.FillConfig
import logo.view.layers.TransformableLayer

/**
 * Reports Float.MAX_VALUE as its size and draws config.bitmap fitted inside the canvas, centred,
 * in a rectangle computed in drawContent().
 */
class FillLayer @JvmOverloads constructor(
    private val bitmap: Bitmap? = null,
    id: String = System.currentTimeMillis().toString(),
    val context: Context
) : TransformableLayer(id) {

    private val paint = Paint()
    private val bounds = RectF()
    private var config = FillConfig()

    init {
        // Paint for fill
        paint.apply {
            style = Paint.Style.FILL
        }
        // Keeps the default alpha and replaces only the bitmap.
        config = FillConfig(bitmap, config.alpha)

    }

    override fun drawContent(canvas: Canvas) {
        config.bitmap?.let {
            val bitmapRatio = it.width.toFloat() / it.height.toFloat()
            val targetRect = RectF()
            val viewWidth = canvas.width.toFloat()
            val viewHeight = canvas.height.toFloat()

            // Example, wider case: a 1000x500 canvas and a 400x100 bitmap give ratios 4 > 2. The
            // drawn height is 1000 / 4 = 250 and the top offset is (500 - 250) / 2 = 125, so the
            // rectangle is (0, 125, 1000, 375).
            if (bitmapRatio > viewWidth / viewHeight) {
                // Bitmap rộng hơn - fit theo width
                val scaledWidth = viewWidth / bitmapRatio
                val offsetX = (viewHeight - scaledWidth) / 2f
                targetRect.set(
                    0f,
                    offsetX,
                    viewWidth,
                    offsetX + scaledWidth
                )
            } else {
                // Bitmap cao hơn - fit theo height
                val scaledHeight = viewHeight * bitmapRatio
                // Example, taller case: a 100x400 bitmap (ratio 0.25) on a 1000x500 canvas is
                // drawn 500 * 0.25 = 125 wide. Its left offset is (1000 - 125) / 2 = 437.5, so the
                // rectangle is (437.5, 0, 562.5, 500).
                val offsetY = (viewWidth - scaledHeight) / 2f
                targetRect.set(
                    offsetY,
                    0f,
                    offsetY + scaledHeight,
                    viewHeight
                )
            }

            canvas.drawBitmap(it, null, targetRect, paint)
        }


    }

    override fun draw(canvas: Canvas) {
        // Calls drawContent directly, without super.draw.
        drawContent(canvas)
    }

    override fun getHeight(): Float {
        return Float.MAX_VALUE
    }

    override fun getWidth(): Float {
        return Float.MAX_VALUE
    }

    override fun copy2(context: Context): TransformableLayer {
        val copyBitmap = bitmap?.let {
            it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
        }

        val layer = FillLayer(copyBitmap, layerId, context)

        layer.bounds.set(0F, 0F, 0f, 0f)
        layer.matrix.set(this.matrix)

        // The new config points at this layer's config bitmap, so both layers draw the same bitmap
        // object while copyBitmap only sits in the constructor field.
        layer.config = FillConfig(this.config.bitmap, this.config.alpha)


        return layer


    }

    override fun createInstance(context: Context): TransformableLayer {
        val copyBitmap = bitmap?.let {
            it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)
        }

        val layer = FillLayer(copyBitmap, layerId, context)

        layer.bounds.set(0F, 0F, 0f, 0f)
        layer.matrix.set(this.matrix)

        layer.config = FillConfig(this.config.bitmap, this.config.alpha)


        return layer

    }


}
