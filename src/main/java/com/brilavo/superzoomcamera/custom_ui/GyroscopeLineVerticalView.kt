/*
 * Draws one thin line through the view's centre, rotated by an angle set from outside. The line
 * runs horizontally before rotation and spans the canvas width. The angle is stored as given, so a
 * positive value turns the line clockwise, the opposite of the sibling view that negates it.
 */
package com.brilavo.superzoomcamera.custom_ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class GyroscopeLineVerticalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeWidth = 1 * resources.displayMetrics.density
        isAntiAlias = true
    }

    private var angle: Float = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f

        // The rotation is applied around the view's centre, and restoring to this count in finally
        // undoes it for later drawing.
        val saveCount = canvas.save()
        canvas.translate(cx, cy)

        try {
            canvas.rotate(angle)
            val halfWidth = canvas.width / 2f
            canvas.drawLine(-halfWidth, 0f, halfWidth, 0f, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }


    fun setLineColor(color: Int) {
        paint.color = color
        invalidate()
    }

    fun setRotationAngle(angle: Float) {
        this.angle = angle
        invalidate()
    }
}
