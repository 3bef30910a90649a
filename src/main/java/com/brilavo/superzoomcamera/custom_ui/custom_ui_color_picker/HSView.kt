package com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import v7.ValueAdjustable

/**
 * Hue (across) and saturation (down) plane of the colour picker; its partner [VView] sets the value
 * (brightness). Reports the picked colour to the listener given to [setOnColorChange].
 */
class HSView(context: Context, attrs: AttributeSet?) : View(context, attrs), ValueAdjustable {

    private val hsv = floatArrayOf(0f, 1f, 1f)
    private val planePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
    }
    private var valueView: VView? = null
    private var colorChangeListener: (Int) -> Unit = {}

    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        valueView?.setHueSaturation(hsv[0], hsv[1])
        invalidate()
    }

    fun setupWith(view: VView) {
        valueView = view
        view.setHueSaturation(hsv[0], hsv[1])
    }

    fun setOnColorChange(listener: (Int) -> Unit) {
        colorChangeListener = listener
    }

    override fun setValue(value: Float) {
        hsv[2] = value.coerceIn(0f, 1f)
        colorChangeListener(Color.HSVToColor(hsv))
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == 0 || h == 0) return
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        val hueShader = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
        val satShader = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP)
        planePaint.shader = ComposeShader(hueShader, satShader, PorterDuff.Mode.SRC_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), planePaint)
        canvas.drawCircle(hsv[0] / 360f * width, (1f - hsv[1]) * height, 12f, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width == 0 || height == 0) return false
        hsv[0] = (event.x / width).coerceIn(0f, 1f) * 360f
        hsv[1] = 1f - (event.y / height).coerceIn(0f, 1f)
        valueView?.setHueSaturation(hsv[0], hsv[1])
        colorChangeListener(Color.HSVToColor(hsv))
        invalidate()
        return true
    }
}
