/*
 * Strokes a full ring sized to the view. onSizeChanged sets the stroke width, the centred gradient
 * and the arc bounds on the shared paint and rectangle, and onDraw uses them. Before the first
 * size change the bounds are empty.
 */
package com.brilavo.superzoomcamera.feature_custom.loading_tool

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/** The processing screen's ring: a circle stroked with a sweep gradient. */
class GradientCircularProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A tenth of the shorter side, so a 200×300 view gets a 20 px stroke.
        val stroke = min(w, h) / 10f
        ring.strokeWidth = stroke
        // Magenta at both ends makes the colours meet at 0° without a seam.
        ring.shader = SweepGradient(w / 2f, h / 2f, intArrayOf(Color.MAGENTA, Color.CYAN, Color.MAGENTA), null)
        // Shrinks the diameter by one stroke so the half-stroke outside the path stays in view:
        // 200 - 20 gives 180, with bounds 10..190 across and 60..240 down.
        val size = min(w, h) - stroke
        bounds.set((w - size) / 2f, (h - size) / 2f, (w + size) / 2f, (h + size) / 2f)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(bounds, 0f, 360f, false, ring)
    }
}
