package com.brilavo.superzoomcamera.camera_custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * View that washes its whole area with a color-matrix-filtered paint at alpha 102 (about 40%),
 * over whatever lies beneath. Passing null removes the filter and the wash.
 */
class FilterMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val maskPaint = Paint().apply {
        alpha = 102
    }

    private var colorMatrix: ColorMatrix? = null

    fun setFilter(matrix: ColorMatrix?) {
        this.colorMatrix = matrix
        maskPaint.colorFilter = matrix?.let { ColorMatrixColorFilter(it) }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // With no matrix nothing is drawn, leaving the view transparent.
        if (colorMatrix != null) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        }
    }
}
