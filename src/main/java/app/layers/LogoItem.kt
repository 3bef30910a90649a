/*
 * Logo layer that draws a bitmap into bounds sized in one of two ways. Bounds use the explicit
 * width and height when both are given. Otherwise they use a 120dp default width with height from
 * the bitmap's aspect ratio. applyConfig chooses between drawing the source through an alpha/tint
 * paint and drawing a prerendered masked bitmap; the unmasked path needs a source bitmap. copy2
 * makes an immutable copy of the bitmap while createInstance shares it. Both copy the matrix and
 * rerun applyConfig.
 */
package app.layers

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.TypedValue
import androidx.core.graphics.createBitmap
import configs.LogoConfig
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import logo.view.layers.TransformableLayer

class LogoItem(
    val sourceBitmap: Bitmap? = null,
    private val width: Float? = null,
    private val height: Float? = null,
    id: String = System.currentTimeMillis().toString()
) : TransformableLayer(id) {

    var config = LogoConfig()
    val paint = Paint()
    val bounds = RectF()
    val maskPaint = Paint()

    var aspectRatio = 0f
    var scaledWidth = 0f
    var maskedBitmap: Bitmap? = null

    val STROKE_WIDTH =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            Resources.getSystem().displayMetrics
        )
    /**
     * These are system-metric pixel sizes truncated to Int, e.g. at density 2.75 PADDING is 11 and
     * BUTTON_SIZE is 30.
     */
    val PADDING =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            Resources.getSystem().displayMetrics
        ).toInt()
    val BUTTON_SIZE =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            11f,
            Resources.getSystem().displayMetrics
        ).toInt()

    /**
     * Properties initialise in order, so scaledWidth is still 0 here and scaledHeight starts at 0
     * until init reassigns it.
     */
    var scaledHeight = scaledWidth
    val PathPaint = Paint().apply {
        color = (Color.parseColor("#7B7A7D"))
    }

    init {
        this.scaledHeight = getHeight()
        this.aspectRatio = getWidth() / getHeight()
        // bounds is fixed here from the size getters, e.g. (0,0,240,120) for a default-width logo
        // of a 400x200 bitmap at density 2.
        bounds.set(0f, 0f, getWidth(), getHeight())
        this.aspectRatio = aspectRatio
        this.scaledWidth = getWidth()
        this.scaledHeight = getHeight()
        if (aspectRatio != 0f && scaledWidth / aspectRatio > scaledHeight) {
            scaledWidth = scaledHeight * aspectRatio
        }
    }

    override fun copy2(context: Context): TransformableLayer {
        // copy2 copies the pixels, while createInstance below reuses the same Bitmap object.
        val instance =  LogoItem(this.sourceBitmap?.copy(sourceBitmap.config!!, false), width, height, layerId)
      instance.matrix.set(matrix)
        instance.applyConfig(this.config)
        return instance
    }

    override fun createInstance(context: Context): TransformableLayer {
        val instance = LogoItem(sourceBitmap, width, height, layerId)
        instance.matrix.set(matrix)
        instance.applyConfig(config)
        return instance
    }

    override fun getHeight(): Float {
        // Height is explicit only when both sizes are given. A width without a height still scales
        // by the bitmap, e.g. 240px for a 400x200 bitmap gives 120.
        return if (width != null && height != null) height
        else getWidth() * (sourceBitmap?.height ?: 0) / (sourceBitmap?.width ?: 0)
    }

    override fun getWidth(): Float {
        return width ?: TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            120f,
            Resources.getSystem().displayMetrics
        )
    }

    override fun onAttachedTo(view: LogoImageView) {
    }

    override fun drawContent(canvas: Canvas) {
        maskedBitmap?.let {
            canvas.drawBitmap(it, null, bounds, null)
        } ?: run {
            // The unmasked path requires a source bitmap.
            canvas.drawBitmap(sourceBitmap!!, null, bounds, paint)
        }
    }

    fun applyConfig(config: LogoConfig) {
        this.config = config
        paint.alpha = config.alpha

        val mask = config.bitmap
        if (mask == null) {
            maskedBitmap = null
            val colorValue = config.color
            // A null colour removes any earlier tint. Otherwise SRC_IN recolours pixels but keeps
            // their alpha.
            paint.colorFilter = colorValue?.let {
                PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN)
            }
            return
        }

        paint.colorFilter = null
        maskPaint.apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            shader = BitmapShader(mask, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }

        // The offscreen bitmap takes the truncated layer size, so the source is scaled into it.
        // drawContent then maps it onto the same bounds.
        maskedBitmap = createBitmap(getWidth().toInt(), getHeight().toInt())
        Canvas(maskedBitmap!!).apply {
            drawBitmap(sourceBitmap!!, null, bounds, paint)
            drawRect(bounds, maskPaint)
        }
    }
}
