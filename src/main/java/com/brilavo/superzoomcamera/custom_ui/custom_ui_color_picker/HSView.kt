/*
 * Draws a hue and saturation square and turns touches on it into a colour. The hsv array is the
 * only colour state: touches set hue and saturation, the linked brightness view sets value through
 * setValue, and setColor overwrites all three. Touches push hue and saturation to the linked view,
 * and touches and value changes report the new colour and redraw.
 */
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
 * Hue (left to right) and saturation (top to bottom) square of the colour picker. Its value
 * (brightness) comes from the linked VView; every change reports the resulting colour.
 */
class HSView(context: Context, attrs: AttributeSet?) : View(context, attrs), ValueAdjustable {

    /**
     * Hue in degrees from 0 to 360, saturation and value from 0 to 1; starts at full red.
     */
    private val hsv = floatArrayOf(0f, 1f, 1f)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private var valueView: VView? = null
    private var colorChangeListener: (Int) -> Unit = {}

    val color: Int
        get() = Color.HSVToColor(hsv)

    /**
     * Does not call the change listener.
     */
    fun setColor(color: Int) {
        Color.colorToHSV(color, hsv)
        valueView?.setHueSaturation(hsv[0], hsv[1])
        valueView?.setValue(hsv[2])
        invalidate()
    }

    /** Links the brightness slider: it shows this hue and saturation and starts at this value. */
    fun setupWith(view: VView) {
        valueView = view
        view.setHueSaturation(hsv[0], hsv[1])
        view.setValue(hsv[2])
    }

    fun setOnColorChange(listener: (Int) -> Unit) {
        colorChangeListener = listener
    }

    override fun setValue(value: Float) {
        // Value only changes the reported colour; neither the square nor the thumb depends on it.
        hsv[2] = value.coerceIn(0f, 1f)
        colorChangeListener(color)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Seven stops at hue 0, 60 and so on up to 360, spread evenly, so the strip runs from red
        // back to red.
        val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
        val hue = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
        // Clear at the top and white at the bottom over the hues, so the top is saturation 1 and
        // the bottom 0, which is the mapping the touch code uses.
        val saturation = LinearGradient(0f, 0f, 0f, h.toFloat(), Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP)
        fillPaint.shader = ComposeShader(hue, saturation, PorterDuff.Mode.SRC_OVER)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), fillPaint)
        val x = hsv[0] / 360f * width
        // For example, hue 180 and saturation 0.25 on a 360 by 200 view put the thumb at (180,
        // 150).
        val y = (1f - hsv[1]) * height
        canvas.drawCircle(x, y, 8 * resources.displayMetrics.density, thumbPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // coerceAtLeast(1) avoids dividing by zero before layout, and clamping pins drags
                // past an edge; for example, x 100 on a 400-wide view gives hue 90.
                hsv[0] = (event.x / width.coerceAtLeast(1)).coerceIn(0f, 1f) * 360f
                hsv[1] = 1f - (event.y / height.coerceAtLeast(1)).coerceIn(0f, 1f)
                valueView?.setHueSaturation(hsv[0], hsv[1])
                colorChangeListener(color)
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
