/*
 * Draws a logo bitmap into a layer-sized rectangle. It draws either through a paint that carries
 * the config alpha and an optional tint, or as a pre-rendered masked copy. applyConfig takes a
 * LogoConfig, sets the bitmap, bounds and paint, and, when a mask is present, renders tintedBitmap
 * once so that drawContent only blits it. The width is fixed or 120 dp; the height follows the
 * bitmap's aspect ratio unless both sizes are fixed.
 */
package app.layers

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.TypedValue
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import configs.LogoConfig
import logo.view.layers.TransformableLayer

class ImageLayer @JvmOverloads constructor(
    val width: Float? = null,
    val height: Float? = null,
    id: String = System.currentTimeMillis().toString(),
) : TransformableLayer(id) {
    private var bitmap: Bitmap? = null
    private var tintedBitmap: Bitmap? = null
    private val bounds = RectF()
    private val paint = Paint()
    private var config = LogoConfig()
    private val maskPaint = Paint()

    var ratio: Float
    private var drawWidth = getWidth()
    private var matrix2 = Matrix()
    init {
        // This runs while bitmap is still null, so getHeight here returns the 120 dp fallback.
        ratio = getWidth() / getHeight()

        bounds.set(0f, 0f, getWidth(), getHeight())
        ratio = ratio
        drawWidth = getWidth()
        val drawHeight = getHeight()
        if (ratio != 0f && drawWidth / ratio > drawHeight) {
            drawWidth = drawHeight * ratio
        }


    }


    override fun drawContent(canvas: Canvas) {
        bitmap?.apply {

            // The pre-rendered copy already carries the alpha and the mask, so it is drawn without
            // a paint and the plain bitmap is skipped.
            tintedBitmap?.apply {
                canvas.drawBitmap(this, null, bounds, null)
                return
            }
            canvas.drawBitmap(this, null, bounds, paint)
        }
    }

    override fun copy2(context: Context): TransformableLayer {
        return createInstance(context)
    }


    override fun getHeight(): Float {
        // Example: width 300 and a 200x100 bitmap give 300 * 100 / 200 = 150. With no bitmap the
        // height is 120 dp whatever width and height hold.
        return bitmap?.let {
            if (width != null && height != null) {
                return@let height
            }
            return@let getWidth() * it.height / it.width
        } ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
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

    override fun createInstance(context: Context): TransformableLayer {
        val imageLayer = ImageLayer(width, height, layerId)
        imageLayer.matrix.set(matrix)
        imageLayer.applyConfig(config)
        return imageLayer
    }

    override fun onAttachedTo(view: LogoImageView) {

    }

    fun applyConfig(logoConfig: LogoConfig) {
        this.config = logoConfig
        paint.alpha = logoConfig.alpha
        bitmap = logoConfig.bitmap
        bounds.set(0f, 0f, getWidth(), getHeight())

        bitmap?.apply source@{
            // Cleared first so that an earlier masked result isn't drawn after a config without a
            // mask.
            tintedBitmap = null

            // Size of the layer, not of the source bitmap
            val width = this@ImageLayer.getWidth().toInt()
            val height = this@ImageLayer.getHeight().toInt()
            val maskBitmap = logoConfig.maskBitmap

            if (maskBitmap == null) {
                // SRC_IN keeps the bitmap's alpha but replaces its colour with the tint.
                paint.colorFilter =
                    logoConfig.tint?.let { PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
                return
            }

            paint.colorFilter = null
            maskPaint.apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
                shader = BitmapShader(maskBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            // Draws the source with the alpha paint, then paints the mask over it with SRC_ATOP,
            // so the result keeps the source's shape and alpha and takes the mask's colour. CLAMP
            // draws the mask from the origin at its own size and extends its edge pixels. Both
            // layer dimensions must truncate to at least 1 px, because createBitmap rejects zero
            // sizes.
            tintedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).apply {
                    drawBitmap(this@source, null, bounds, paint)
                    drawRect(bounds, maskPaint)
                }
            }
        }

    }
}
