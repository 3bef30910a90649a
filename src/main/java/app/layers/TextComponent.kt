package app.layers

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import editor.toolbar.FontViewModel
import logo.view.layers.TransformableLayer
import style.TextStyle

/**
 * A text layer: its lines drawn with the TextStyle (font, colour, opacity, bold/italic/underline,
 * spacing, shadow, outline, alignment and rotation) inside a box fitted to the text.
 */
class TextComponent @JvmOverloads constructor(
    id: String = System.currentTimeMillis().toString()
) : TransformableLayer(id) {

    var style = TextStyle()
    var text: String = ""

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private var boxWidth = 0f
    private var boxHeight = 0f
    private val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics)

    init {
        paint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32f, Resources.getSystem().displayMetrics)
        applyPaint()
    }

    override fun getWidth(): Float = boxWidth

    override fun getHeight(): Float = boxHeight

    /** Sizes the box to the text's lines. */
    fun fitToText() {
        applyPaint()
        val lines = lines()
        boxWidth = (lines.maxOfOrNull { paint.measureText(it) } ?: 0f) + 2 * padding
        boxHeight = lines.size * lineHeight() + 2 * padding
    }

    /** Centres the lines in the box. */
    fun centerText() {
        style = style.copy(align = Paint.Align.CENTER)
        applyPaint()
    }

    /** Re-measures the text within the current layer. */
    fun wrapText() {
        fitToText()
    }

    /** Applies a new style (its text included) and refits the box. */
    fun applyStyle(textStyle: TextStyle, context: Context) {
        style = textStyle
        if (textStyle.text.isNotEmpty()) text = textStyle.text
        fitToText()
    }

    override fun drawContent(canvas: Canvas) {
        canvas.save()
        canvas.rotate(style.rotation.toFloat(), boxWidth / 2f, boxHeight / 2f)
        val x = when (style.align) {
            Paint.Align.LEFT -> padding
            Paint.Align.RIGHT -> boxWidth - padding
            else -> boxWidth / 2f
        }
        var y = padding - paint.fontMetrics.ascent
        for (line in lines()) {
            if (style.strokeWidth > 0f) canvas.drawText(line, x, y, strokePaint)
            canvas.drawText(line, x, y, paint)
            y += lineHeight()
        }
        canvas.restore()
    }

    override fun createInstance(sourceActivity: Context): TransformableLayer {
        val copy = TextComponent(layerId)
        copy.text = text
        copy.applyStyle(style, sourceActivity)
        copy.matrix.set(matrix)
        return copy
    }

    private fun lines(): List<String> = text.split("\n")

    private fun lineHeight(): Float = paint.fontMetrics.let { it.descent - it.ascent }

    private fun applyPaint() {
        val base = FontViewModel.FONTS.values.elementAtOrElse(style.fontIndex) { Typeface.DEFAULT }
        val typefaceStyle = when {
            style.isBold && style.isItalic -> Typeface.BOLD_ITALIC
            style.isBold -> Typeface.BOLD
            style.isItalic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        paint.typeface = Typeface.create(base, typefaceStyle)
        paint.color = style.textColor
        paint.alpha = style.textOpacity
        paint.isUnderlineText = style.isUnderline
        paint.letterSpacing = style.spacing
        paint.textAlign = style.align
        if (style.shadowColor != 0 || style.shadowRadius > 0f) {
            val shadowColor = (style.shadowColor and 0x00FFFFFF) or (style.shadowAlpha shl 24)
            paint.setShadowLayer(style.shadowRadius.coerceAtLeast(0.1f), style.shadowDx, style.shadowDy, shadowColor)
        } else {
            paint.clearShadowLayer()
        }
        strokePaint.set(paint)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = style.strokeWidth
        strokePaint.color = style.strokeColor
        strokePaint.clearShadowLayer()
    }

    /** Applies a new style (applyStyle), under the text tool's other name. */
    fun applyConfig(textStyle: TextStyle, context: Context) = applyStyle(textStyle, context)

    override fun state(): Any? = style

    /** The text's style, as the tool panel reads it. */
    val toolState: TextStyle
        get() = style
}
