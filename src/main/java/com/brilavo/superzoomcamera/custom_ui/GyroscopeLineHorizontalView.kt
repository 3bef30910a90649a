/*
 * Draws one thin line through the view's centre, rotated by an angle set from outside. The line
 * runs vertically before rotation and spans the canvas height. setRotationAngle negates its input
 * before storing it, so a positive angle turns the line counterclockwise.
 */
package com.brilavo.superzoomcamera.custom_ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class GyroscopeLineHorizontalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1 * resources.displayMetrics.density
    }

    private var angle: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f

        // Saving and restoring to this count in finally keeps the translate and rotate from
        // affecting anything drawn after this view, even if drawing throws.
        val saveCount = canvas.save()
        canvas.translate(cx, cy)

        try {
            canvas.rotate(angle)
            val halfHeight = canvas.height / 2f
            canvas.drawLine(0f, -halfHeight, 0f, +halfHeight, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }


    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setRotationAngle(angle: Float) {
        // Canvas rotation is clockwise for positive degrees, so negating makes a positive input
        // turn the line counterclockwise.
        this.angle = -angle
        invalidate()
    }
}
