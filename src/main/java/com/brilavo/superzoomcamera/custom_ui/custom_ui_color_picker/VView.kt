/*
 * A horizontal slider that sets the HSV value, or brightness, for a given hue and saturation.
 * onSizeChanged lays out the track and places the thumb from hsv[2]. Touches clamp x into the
 * track, and setThumbX turns x back into a 0..1 value and reports it to the listener. setValue
 * goes the other way and does not notify. setHueSaturation recolours the gradient, which runs from
 * black to the colour at full value.
 */
package com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.brilavo.superzoomcamera.R
import utils.ViewUtils
import v7.ValueAdjustable

class VView(context: Context, attrs: AttributeSet?) :
    View(context, attrs), ValueAdjustable {

    private val borderWidth = ViewUtils.dpToPx(1f)

    private val cornerRadius = ViewUtils.dpToPx(8f)

    private var thumbWidth = 0f
    private var thumbHeight = 0f
    /**
     * Replaced in onSizeChanged by a position computed from hsv[2] once the size is known.
     */
    private var thumbX = ViewUtils.dpToPx(20f)

    private val topThumbDrawable: Drawable? = ViewUtils.getDrawableCompat(context, R.drawable.ic_gray_dot)
    private val bottomThumbDrawable: Drawable? = ViewUtils.getDrawableCompat(context, R.drawable.ic_gray_dot)

    private var trackRect = RectF()

    private val outlinePaint = Paint().apply { color = Color.WHITE }
    private val thumbPaint = Paint().apply { color = Color.WHITE }
    private val thumbIcon: Drawable? = ViewUtils.getDrawableCompat(context, R.drawable.ic_land_seek_bar_thumb_w)
    private val fillPaint = Paint()

    /**
     * Holds hue, saturation and value, and hsv[2] is the slider's current value in 0..1.
     */
    private val hsv = floatArrayOf(200f, 1.0f, 1.0f)
    /**
     * Only its hue and saturation are ever updated, so its value stays at 1 and the gradient
     * always ends at full brightness.
     */
    private val shaderHsv = hsv.clone()

    private var valueChangeListener: (Float) -> Unit = {}

    companion object {
        const val INITIAL_STATE = 0
    }


    private fun setupShader(rect: RectF) {
        // For example, hue 200 with saturation 1 and value 1 gives a fully bright blue at the
        // right end of the track.
        val color = android.graphics.Color.HSVToColor(shaderHsv)

        val left = rect.left
        val y = rect.top
        val right = rect.right

        // The gradient is horizontal from the track's left edge to its right edge, and CLAMP holds
        // the end colours beyond them.
        fillPaint.shader = LinearGradient(
            left,
            y,
            right,
            y,
            android.graphics.Color.BLACK,
            color,
            Shader.TileMode.CLAMP
        )
    }

    fun setThumbX(x: Float) {
        this.thumbX = x
        updateDrawableBounds()

        // Inverse of the mapping used in setValue/onSizeChanged
        val progress = (x - trackRect.left) / trackRect.width()
        hsv[2] = progress

        valueChangeListener(hsv[2])
    }

    fun setHueSaturation(hue: Float, saturation: Float) {
        hsv[0] = hue
        hsv[1] = saturation

        shaderHsv[0] = hue
        shaderHsv[1] = saturation

        setupShader(trackRect)
        invalidate()
    }

    /**
     * Places square thumbs of side thumbWidth centred on thumbX, one at the top edge and one at
     * the bottom edge of the view.
     */
    fun updateDrawableBounds() {

        topThumbDrawable?.let {
            val left = (thumbX - thumbWidth / 2f).toInt()
            val top = (0).toInt()
            val right = (thumbX + thumbWidth / 2f).toInt()
            val bottom = (thumbWidth).toInt()

            it.setBounds(left, top, right, bottom)
        }

        bottomThumbDrawable?.let {
            val left = (thumbX - thumbWidth / 2f).toInt()
            val top = (measuredHeight.toFloat() - thumbWidth).toInt()
            val right = (thumbX + thumbWidth / 2f).toInt()
            val bottom = (measuredHeight).toInt()

            it.setBounds(left, top, right, bottom)
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawRoundRect(
            trackRect.left - borderWidth,
            trackRect.top - borderWidth,
            trackRect.right + borderWidth,
            trackRect.bottom + borderWidth,
            cornerRadius,
            cornerRadius,
            outlinePaint
        )

        canvas.drawRoundRect(
            trackRect,
            cornerRadius,
            cornerRadius,
            fillPaint
        )

        // The icon is a square with the track's height as its side, centred vertically at thumbX.
        // Its bounds are recomputed on every draw.
        thumbIcon?.let {
            val thumbSize = trackRect.height()

            val left = (thumbX - thumbSize / 2).toInt()
            val top = (this.measuredHeight / 2f - thumbSize / 2).toInt()
            val right = (thumbX + thumbSize / 2).toInt()
            val bottom = (this.measuredHeight / 2f + thumbSize / 2).toInt()

            it.setBounds(left, top, right, bottom)
            it.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // With h = 64, thumbWidth is 20 and thumbHeight is 8. With a 2 px border, the track spans
        // from top 10 to bottom 54 and from left 10 to right w - 10.
        thumbWidth = h * 0.3125f
        thumbHeight = thumbWidth * 0.4f

        val trackHeight = h.toFloat() - borderWidth - thumbHeight
        val trackTop = trackTop()
        // The horizontal inset of half a thumb keeps a thumb centred on either end inside the
        // view. Note that trackHeight is used as the bottom coordinate.
        trackRect = RectF(
            thumbWidth / 2f,
            borderWidth + trackTop,
            w - thumbWidth / 2f,
            trackHeight
        )

        // Maps the value back to a position as left + width * value, so a resize keeps the thumb
        // at the same value.
        thumbX = trackRect.width() * hsv[2] + trackRect.left
        updateDrawableBounds()

        setupShader(trackRect)
    }

    private fun trackTop() = thumbHeight

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                // Down and move events are consumed here. Other actions, such as up, fall through
                // to the default handling.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    if (event.x < trackRect.left)
                        this.setThumbX(trackRect.left)
                    else if (event.x > trackRect.right)
                        this.setThumbX(trackRect.right)
                    else if (event.x >= trackRect.left && event.x <= trackRect.right)
                        this.setThumbX(event.x)
                    // setThumbX does not redraw on its own, so this call is what moves the thumb
                    // on screen.
                    invalidate()
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setOnValueChange(onValueChange: (Float) -> Unit) {
        valueChangeListener = onValueChange
    }

    /**
     * Mirrors the mapping in onSizeChanged but does not call the change listener. Before layout
     * the track is empty, so thumbX becomes 0 until onSizeChanged recomputes it.
     */
    override fun setValue(value: Float) {
        hsv[2] = value
        this.thumbX = trackRect.width() * value + trackRect.left
        updateDrawableBounds()
    }
}
