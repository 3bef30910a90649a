/*
 * Shows an image cropped to cover a layer-sized frame, with zoom and flips, or a grey placeholder
 * with an add icon while no bitmap is set. updateMatrix turns the config and the layer size into
 * bounds and matrix2. drawContent clips to those bounds and draws the bitmap through matrix2.
 * applyConfig must store the config before recomputing, and the copy methods rebuild from the same
 * config, then overwrite matrix2 with this layer's.
 */
package app.layers

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.TypedValue
import com.brilavo.superzoomcamera.R
import configs.ScaledConfig
import logo.view.layers.TransformableLayer
import utils.ViewUtils
import kotlin.math.max
import kotlin.math.min

class ScaledImageLayer @JvmOverloads constructor(
    val width: Float? = null,
    val height: Float? = null,
    id: String = System.currentTimeMillis().toString(),
    val context: Context
) : TransformableLayer(id) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()
    private var config = ScaledConfig()
    private val matrix2 = Matrix()
    init {
        updateMatrix()
    }

    override fun drawContent(canvas: Canvas) {

        canvas.apply {
            // save and restore bracket the clip and the concat, so neither carries over into what
            // the canvas draws next.
            save()
            clipRect(bounds)

            when(config.mode) {
                ContentMode.Content -> {
                    config.bitmap?.let {
                        concat(matrix2)
                        canvas.drawBitmap(it, 0f, 0f, paint)
                    } ?: run {
                        canvas.drawColor(Color.parseColor("#E0E0E0"))

                        ViewUtils.getDrawableCompat(context, R.drawable.ic_add)?.let { drawable ->
                            val iconSize = min(bounds.width(), bounds.height()) * 0.25f
                            val left = (bounds.width() - iconSize) / 2f
                            val top = (bounds.height() - iconSize) / 2f
                            drawable.setBounds(
                                left.toInt(),
                                top.toInt(),
                                (left + iconSize).toInt(),
                                (top + iconSize).toInt()
                            )
                            drawable.draw(canvas)
                        }
                    }
                }
                // Nothing is drawn in this mode, not even the placeholder.
                ContentMode.PlusButton -> {

                }
            }


            restore()
        }
    }

    override fun copy2(context: Context): TransformableLayer {
        val scaledImageLayer = ScaledImageLayer(width, height, layerId, context)
        scaledImageLayer.matrix.set(matrix)
        scaledImageLayer.applyConfig(config)
        // Set after applyConfig, which would otherwise leave its own recomputed matrix2 in place.
        scaledImageLayer.matrix2.set(matrix2)
        return scaledImageLayer
    }

    override fun createInstance(context: Context): TransformableLayer {
        val scaledImageLayer = ScaledImageLayer(width, height, layerId, context)
        scaledImageLayer.matrix.set(matrix)
        scaledImageLayer.applyConfig(config)
        scaledImageLayer.matrix2.set(matrix2)
        return scaledImageLayer
    }


    override fun getHeight(): Float {
        // Example: a fixed width of 240, no fixed height and a 300x150 bitmap give 240 * 150 / 300
        // = 120. Without a bitmap the height is 0, so the clipped area is empty.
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

    fun applyConfig(scaledConfig: ScaledConfig) {
        this.config = scaledConfig
        // updateMatrix reads config, so the config must be stored first.
        updateMatrix()
        paint.alpha = scaledConfig.alpha
    }

    private fun updateMatrix() {
        val bitmap = config.bitmap

        if (bitmap == null) {
            bounds.set(0f, 0f, getWidth(), getHeight())
            matrix2.reset()
            return
        }

        // Use the same size the layer reports, so the drawn area matches the layer bounds.
        val width = getWidth()
        val height = getHeight()

        bounds.set(0f, 0f, width, height)

        matrix2.apply {
            reset()

            // Cover the bounds, then apply the configured zoom
            val scaleX = width / bitmap.width.toFloat()
            val scaleY = height / bitmap.height.toFloat()
            // Example: 240x120 bounds and a 100x100 bitmap give scales of 2.4 and 1.2. The larger
            // one, 2.4, at zoom 1 makes the image 240x240, so dx = 0, dy = -60, and the middle
            // band shows.
            val scale = max(scaleX, scaleY) * config.zoom

            val scaledWidth = bitmap.width * scale
            val scaledHeight = bitmap.height * scale

            val dx = (width - scaledWidth) / 2f
            val dy = (height - scaledHeight) / 2f

            val pivotX = if (config.flipHorizontal) scaledWidth else 0f
            val pivotY = if (config.flipVertical) scaledHeight else 0f

            // A negative scale mirrors the image into negative coordinates, and adding the scaled
            // size as a pivot moves it back. A flipped image 240 wide therefore spans 0 to 240
            // again.
            postScale(scale * if (config.flipHorizontal) -1f else 1f, scale * if (config.flipVertical) -1f else 1f)

            postTranslate(
                dx + pivotX,
                dy + pivotY
            )
        }

    }


}
