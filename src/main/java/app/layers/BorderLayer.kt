/*
 * Draws a frame layer: the config bitmap stretched over the bounds at the config alpha, then an
 * outline of the bounds if the stroke width is positive. applyConfig stores a config and
 * recomputes the bounds and both paints from it, and setConfig, refresh and both copy methods go
 * through it. The size comes from the fixed width and height, or, when either is missing, from the
 * config bitmap's aspect ratio.
 */
package app.layers

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import android.content.Context
import configs.BorderConfig
import logo.view.layers.TransformableLayer

class BorderLayer @JvmOverloads constructor(
    @get:JvmName("fixedWidth") val width: Float? = null,
    @get:JvmName("fixedHeight") val height: Float? = null,
    id: String = System.currentTimeMillis().toString(),
) : TransformableLayer(id) {

    private val paint = Paint()
    private val bounds = RectF()
    @JvmField
    var config = BorderConfig()
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }


    init {
        bounds.set(0f, 0f, getWidth(), getHeight())
    }

    override fun drawContent(canvas: Canvas) {
        config.bitmap?.apply {
            canvas.drawBitmap(this@apply, null, bounds, paint)
        }

        if (config.strokeWidth > 0f) {
            // A stroke is centred on the rectangle's edge, so half its width falls outside the
            // bounds.
            canvas.drawRect(bounds, strokePaint)
        }

    }

    override fun copy2(context: Context): TransformableLayer {
        // The copy receives the same BorderConfig instance, not a copy of it.
        val layer = BorderLayer(width, height, layerId)
        layer.matrix.set(matrix)
        layer.applyConfig(config)
        return layer
    }

    override fun createInstance(context: Context): TransformableLayer {
        val layer = BorderLayer(width, height, layerId)
        layer.matrix.set(matrix)
        layer.applyConfig(config)
        return layer
    }


    override fun getHeight(): Float {
        // Example: with no fixed width on a 2.0-density screen the width is 240 px, and a 400x200
        // config bitmap then gives a height of 240 * 200 / 400 = 120.
        return if (width == null || height == null) {
            if (config.bitmap == null) {
                return 0f
            }

            // Tính height dựa trên aspect ratio
            return getWidth() * config.bitmap!!.height / config.bitmap!!.width
        } else {
            height
        } ?: 0f
    }

    override fun getWidth(): Float {
        return (if (width != null) {
            width
        } else null) ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
    }



    fun applyConfig(borderConfig: BorderConfig) {
        // The config is stored before measuring because getHeight reads config.bitmap.
        this.config = borderConfig
        val width = getWidth()
        val height = getHeight()

        bounds.set(0f, 0f, width, height)

        paint.alpha = borderConfig.alpha
        strokePaint.apply {
            strokeWidth = borderConfig.strokeWidth
            color = borderConfig.color
        }
    }

    fun getConfig(): BorderConfig = config

    fun setConfig(borderConfig: BorderConfig) = applyConfig(borderConfig)

    /** Back to the place and size it was put in with. */
    fun reset() {
        matrix.reset()
    }

    /** Redraws with its config (its size follows the bitmap). */
    fun refresh() {
        applyConfig(config)
    }

    override fun state(): Any? = config
}
