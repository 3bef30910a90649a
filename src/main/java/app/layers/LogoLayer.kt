package app.layers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import androidx.core.graphics.createBitmap
import logo.view.background.BackgroundConfig
import logo.view.layers.TransformableLayer
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

class LogoLayer(
    private val sourceBitmap: Bitmap? = null,
    layerId: String = System.currentTimeMillis().toString(),
    private val context: Context
) : TransformableLayer(layerId) {

    @JvmField
    var state: BackgroundConfig = BackgroundConfig()
    private var viewWidth = 0f
    private var viewHeight = 0f

    private val fillPaint = Paint()
    private val shapePaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val colorPaint = Paint().apply {
        style = Paint.Style.FILL
    }
    private val bounds = RectF()

    /**
     * Applies the default config so the paints match the state from construction.
     */
    init {
        setState(state)
    }

    /** A background drawing [component] until a state with a picture is set. */
    constructor(component: Bitmap?, context: Context) : this(component, System.currentTimeMillis().toString(), context)

    /** A background for the catalogue entry [placeholderSource], drawing [component] meanwhile. */
    constructor(component: Bitmap?, placeholderSource: Int, context: Context) : this(component, placeholderSource.toString(), context)

    fun getState(): BackgroundConfig? = state

    /** The state under the handlers' other names. */
    val background: BackgroundConfig
        get() = state
    val imageData: BackgroundConfig
        get() = state

    override fun state(): Any? = state
    override fun copy2(context: Context): TransformableLayer {
        // A separate bitmap copy (ARGB_8888 when the config is null) keeps the two layers from
        // sharing pixels.
        val copyBitmap = sourceBitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
        return LogoLayer(copyBitmap, layerId, context).apply {
            setSize(this@LogoLayer.viewWidth, this@LogoLayer.viewHeight)
            matrix.set(this@LogoLayer.matrix)
            // State is applied after setSize so the gradient shader is built from the copied
            // dimensions.
            setState(this@LogoLayer.state.copy())
        }
    }

    override fun createInstance(context: Context): TransformableLayer {
        val copyBitmap = sourceBitmap?.let { it.copy(it.config ?: Bitmap.Config.ARGB_8888, false) }
        return LogoLayer(copyBitmap, layerId, context).apply {
            setSize(this@LogoLayer.viewWidth, this@LogoLayer.viewHeight)
            matrix.set(this@LogoLayer.matrix)
            // Same order as copy: size first, then state.
            setState(this@LogoLayer.state.copy())
        }
    }

    /**
     * Both dimensions report Float.MAX_VALUE; the drawn area comes from setSize instead.
     */
    override fun getWidth(): Float = Float.MAX_VALUE

    override fun getHeight(): Float = Float.MAX_VALUE

    override fun draw(canvas: Canvas) {
        drawContent(canvas)
    }

    override fun drawContent(canvas: Canvas) {
        Log.v("TAG1234", "draw ${state.type} ${state.bitmap}")
        when (state.type) {
            // Fills the layer with the state's color
            BackgroundType.SOLID -> canvas.drawRect(0f, 0f, viewWidth, viewHeight, colorPaint)
            // Relies on the shader set by setState; without one, shapePaint fills with its default
            // black.
            BackgroundType.GRADIENT, BackgroundType.COLOR -> canvas.drawRect(0f, 0f, viewWidth, viewHeight, shapePaint)
            BackgroundType.NONE, BackgroundType.TRANSPARENT -> Unit
            // Stretched to fill bounds without keeping aspect ratio; nothing is drawn when
            // neither state.bitmap nor sourceBitmap is set.
            BackgroundType.IMAGE -> (state.bitmap ?: sourceBitmap)?.let { bitmap ->
                canvas.drawBitmap(bitmap, null, bounds, fillPaint)
            }

            BackgroundType.BLUR -> {
                // A zero size would make createBitmap throw, so nothing is drawn until setSize is
                // called.
                if (viewWidth <= 0f || viewHeight <= 0f) return
                // A width below one pixel, e.g. 0.5f truncating to 0, is raised to 1.
                val bmW = viewWidth.toInt().coerceAtLeast(1)
                val bmH = viewHeight.toInt().coerceAtLeast(1)

                val baseColor = state.color // User-chosen base color

                // 1. Create bitmap & drawing objects
                val tempBitmap = createBitmap(bmW, bmH)
                val tempCanvas = Canvas(tempBitmap)
                val basePaint = Paint().apply { color = baseColor }
                tempCanvas.drawRect(0f, 0f, bmW.toFloat(), bmH.toFloat(), basePaint)

                // 2. Add random noise for grain effect
                val noisePaint = Paint().apply {
                    alpha = 10 // Very subtle
                    style = Paint.Style.FILL
                }
                // A fresh unseeded Random means the grain pattern changes on every draw.
                val random = Random()
                // 1000 points at alpha 10 of 255, about 4% opacity, are then spread by the blur.
                val noisePixels = 1000
                for (i in 0 until noisePixels) {
                    noisePaint.color = Color.argb(
                        10, // subtle alpha
                        random.nextInt(256),
                        random.nextInt(256),
                        random.nextInt(256)
                    )
                    val x = random.nextInt(bmW).toFloat()
                    val y = random.nextInt(bmH).toFloat()
                    tempCanvas.drawPoint(x, y, noisePaint)
                }

                // 3. Apply blur using RenderScript
                blurBitmap(context, tempBitmap)

                // 4. Draw the resulting bitmap
                canvas.drawBitmap(tempBitmap, null, bounds, null)
            }

            BackgroundType.PHOTO -> state.bitmap?.let { source ->
                val bitmap = source.copy(source.config ?: Bitmap.Config.ARGB_8888, false)
                blurBitmap(context, bitmap)

                // Fit the blurred bitmap inside the layer, keeping its aspect ratio
                val bitmapRatio = bitmap.width.toFloat() / bitmap.height
                val viewRatio = viewWidth / viewHeight
                val target = RectF()
                if (bitmapRatio > viewRatio) {
                    val scaledHeight = viewWidth / bitmapRatio
                    val top = (viewHeight - scaledHeight) / 2f
                    target.set(0f, top, viewWidth, scaledHeight + top)
                } else {
                    val scaledWidth = bitmapRatio * viewHeight
                    val left = (viewWidth - scaledWidth) / 2f
                    target.set(left, 0f, scaledWidth + left, viewHeight)
                }
                canvas.drawBitmap(bitmap, null, target, fillPaint)
            }
        }
    }

    /**
     * Blurs the input bitmap in-place using RenderScript
     */
    @Suppress("DEPRECATION")
    fun blurBitmap(context: Context, bitmap: Bitmap) {
        // A RenderScript context is created and destroyed on every call; the bitmap is overwritten
        // with the blurred pixels.
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        // U8_4 matches four 8-bit channels, as in ARGB_8888.
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25, hence the clamp.
        script.setRadius(state.blur.coerceIn(0.1f, 25f)) // Up to 25f for max blur
        script.setInput(input)
        script.forEach(output)
        output.copyTo(bitmap)
        rs.destroy()
    }


    /**
     * Only state.bitmap changes; PHOTO and IMAGE draw it (IMAGE falls back to sourceBitmap).
     */
    fun setBitmap(bitmap: Bitmap) {
        state = state.copy(bitmap = bitmap)
    }

    /**
     * The gradient shader is not rebuilt here; call setState after a size change for it to follow.
     */
    fun setSize(w: Float, h: Float) {
        this.viewHeight = h
        this.viewWidth = w
        bounds.set(0f, 0f, viewWidth, viewHeight)

    }

    fun setState(state: BackgroundConfig) {
        this.state = state
        colorPaint.color = state.color
        fillPaint.alpha = (state.alpha * 255).toInt()
        // LinearGradient needs at least two colors; with fewer, shapePaint keeps its previous
        // shader.
        if (state.colors.size > 1 && (state.type == BackgroundType.GRADIENT || state.type == BackgroundType.COLOR)) {
            // Convert angle to radians
            val angleRad = Math.toRadians(state.angle.toDouble())

            // Calculate the start and end points of the gradient line
            val x0 = (viewWidth / 2 + (viewWidth / 2) * cos(angleRad)).toFloat()
            val y0 =
                (viewHeight / 2 + (viewHeight / 2) * sin(angleRad)).toFloat() // Adjust start based on angle
            val x1 = (viewWidth / 2 - (viewWidth / 2) * cos(angleRad)).toFloat()
            val y1 = (viewHeight / 2 - (viewHeight / 2) * sin(angleRad)).toFloat() // Adjust end based on angle


            val gradient = LinearGradient(
                x0, y0, x1, y1,
                state.colors.toIntArray(), // Convert the list of colors to an IntArray
                null,  // Use null for the colors position array
                Shader.TileMode.CLAMP // Tiling mode (CLAMP or REPEAT, MIRROR)
            )
            shapePaint.shader = gradient

        }
    }

    fun setConfig(config: BackgroundConfig) = setState(config)
}
