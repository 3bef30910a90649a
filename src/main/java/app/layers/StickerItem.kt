/*
 * Sticker layer whose image comes from the ImageConfig given to applyConfig, not from the
 * constructor. applyConfig also resizes bounds to that image and sets alpha. The size is the
 * explicit width and height when both are given. Otherwise it is a 120dp default width with height
 * from the config bitmap's aspect ratio, or 0 while there is no bitmap.
 */
package app.layers

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import app.config.ImageConfig
import logo.view.layers.TransformableLayer

class StickerItem(
    private val width: Float? = null,
    private val height: Float? = null,
    id: String = System.currentTimeMillis().toString()
) : TransformableLayer(id) {
    var config = ImageConfig()
    val paint = Paint()
    val bounds = RectF()

    init {
        // Construction sees only the default config, so bounds are recomputed in applyConfig once
        // the real image is known.
        bounds.set(0f, 0f, getWidth(), getHeight())
    }

    override fun copy2(context: Context): TransformableLayer {
        val copy = StickerItem(width, height, layerId)
        copy.matrix.set(matrix)
        copy.applyConfig(config)
        return copy

    }

    override fun createInstance(context: Context): TransformableLayer {
        val instance = StickerItem(width, height, layerId)
        instance.matrix.set(matrix)
        instance.applyConfig(config)
        return instance
    }

    override fun getHeight(): Float {

        return when {
            this.width != null && this.height != null -> this.height
            config.bitmap == null -> 0f
            else -> getWidth() * config.bitmap!!.height / config.bitmap!!.width
        }
    }

    override fun getWidth(): Float {
        return width ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
    }

    override fun drawContent(canvas: Canvas) {
        // With no bitmap in the config nothing is drawn.
        this.config.bitmap?.let {
            canvas.drawBitmap(it, null, bounds, paint)
        }
    }

    fun applyConfig(config: ImageConfig) {
        this.config = config
        // The height must be read after the config is assigned, because it comes from
        // config.bitmap.
        val currentWidth = getWidth()
        val currentHeight = getHeight()
        bounds.set(0f, 0f, currentWidth, currentHeight)
        paint.alpha = config.alpha
    }
}
