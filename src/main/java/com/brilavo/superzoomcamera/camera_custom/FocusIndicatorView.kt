/*
 * Overlay view for the camera preview that draws three layers in order: a tap-to-focus square, a
 * composition grid and collage slots. startFocus places the square and animates it from 180 to 150
 * px, with a check icon added while isLocked is true. The grid shape comes from GridManager.type
 * and is drawn with that manager's paint. slotStates runs parallel to the slots of the
 * CollageLayout; a null entry means empty. getNextSlotSize reports the first empty slot's size,
 * and filled slots get a white outline.
 */
package com.brilavo.superzoomcamera.camera_custom

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnEnd
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import collage.CollageLayout
import com.brilavo.superzoomcamera.R
import grid.GridManager
import grid.GridType

class FocusIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.yellow)
        style = Paint.Style.STROKE
        strokeWidth = 2f
        isAntiAlias = true
    }

    /**
     * Negative coordinates mean no focus point; onDraw skips the square until both are zero or
     * more.
     */
    @JvmField var focusX = -1f
    @JvmField var focusY = -1f
    /**
     * Stays 0 until startFocus runs the animation.
     */
    @JvmField var indicatorSize = 0f
    @JvmField var isFocusing = false
    /**
     * startFocus clears it; the check icon is drawn only while it is true.
     */
    @JvmField var isLocked = false

    private var gridManager: GridManager? = null
    /**
     * Assigning this field directly does not resize slotStates; setLayout does both.
     */
    @JvmField var layout: CollageLayout? = null
    /**
     * Empty until setLayout, so no slot counts as filled before then.
     */
    @JvmField var slotStates: MutableList<Bitmap?> = emptyList<Bitmap?>().toMutableList()

    /**
     * Loaded on the first locked draw; the !! throws if the drawable is missing.
     */
    private val lockIcon: Bitmap by lazy {
        context.getDrawable(com.google.android.material.R.drawable.material_ic_check_black_24dp)!!.toBitmap()
    }

    /**
     * The square stays on screen at 150 px after the animation, since nothing here sets isFocusing
     * back to false.
     */
    fun startFocus(x: Float, y: Float) {
        focusX = x
        focusY = y
        isFocusing = true
        isLocked = false
        invalidate()

        // Shrinks from 180 to 150 over 200 ms, slowing toward the end, redrawing on each frame.
        ValueAnimator.ofFloat(animStartSize, animEndSize).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                indicatorSize = it.animatedValue as Float
                invalidate()
            }
            doOnEnd {
                invalidate()
            }
            start()
        }
    }

    fun setLayout(layout: CollageLayout) {
        this.layout = layout
        // One null per slot, so any earlier captures are discarded.
        this.slotStates = MutableList(layout.slotCount()) { null }
        invalidate()
    }

    /**
     * Example: three slots with states [bitmap, null, null] give index 1 and that slot's rect at
     * the current view size. Returns null with no layout, with every slot filled, or if the rect
     * list is shorter than the index.
     */
    fun getNextSlotSize(): Size? {
        val layout = layout ?: return null
        val nextIndex = slotStates.indexOfFirst { it == null }
        if (nextIndex == -1) return null
        val rect = layout.getSlotRects(width, height).getOrNull(nextIndex) ?: return null
        return Size(rect.width(), rect.height())
    }

    fun getCurrentLayout(): CollageLayout? {
        return layout
    }

    fun setGridManager(manager: GridManager) {
        gridManager = manager
        invalidate()
    }

    /**
     * Does nothing when no layout has been set.
     */
    fun resetSlots() {
        layout?.let {
            slotStates = MutableList(it.slotCount()) { null }
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (isFocusing && focusX >= 0 && focusY >= 0) {
            val half = indicatorSize / 2
            canvas.drawRect(
                focusX - half,
                focusY - half,
                focusX + half,
                focusY + half,
                paint
            )

            if (isLocked) {
                // The icon is centred horizontally on the focus point and vertically on the
                // square's top edge: for focus y 800 and size 150, the icon centre sits at y 725.
                val iconX = focusX - lockIcon.width / 2f
                val iconY = focusY - half - lockIcon.height / 2f
                canvas.drawBitmap(lockIcon, iconX, iconY, null)
            }
        }

        gridManager?.let { manager ->
            val w = width.toFloat()
            val h = height.toFloat()
            val p = manager.paint

            when (manager.type) {
                GridType.NONE -> { }

                GridType.THREE_BY_THREE -> {
                    canvas.drawLine(w / 3, 0f, w / 3, h, p)
                    canvas.drawLine(2 * w / 3, 0f, 2 * w / 3, h, p)
                    canvas.drawLine(0f, h / 3, w, h / 3, p)
                    canvas.drawLine(0f, 2 * h / 3, w, 2 * h / 3, p)
                }

                // One vertical and three horizontal lines give 2 columns by 4 rows; for h = 1600
                // the rows split at 400, 800 and 1200.
                GridType.FOUR_BY_TWO -> {
                    canvas.drawLine(w / 2, 0f, w / 2, h, p)
                    for (i in 1..3) {
                        val y = i * h / 4
                        canvas.drawLine(0f, y, w, y, p)
                    }
                }

                GridType.CROSSHAIR -> {
                    canvas.drawLine(w / 2, 0f, w / 2, h, p)
                    canvas.drawLine(0f, h / 2, w, h / 2, p)
                }

                GridType.GOLDEN_RATIO_2 -> {
                    canvas.drawLine(0f, 0f, w, h, p)
                    canvas.drawLine(w, 0f, 0f, h, p)
                    canvas.drawLine(w / 2, 0f, w / 2, h, p)
                    canvas.drawLine(0f, h / 2, w, h / 2, p)
                }

                GridType.GOLDEN_RATIO_4 -> {
                    val cx = w / 2f
                    val cy = h / 2f
                    // A fixed 70 px, not scaled to the view size; the top and bottom diagonals
                    // from each side meet the midline 70 px left or right of centre.
                    val shift = 70f

                    // Draw diagonals
                    canvas.drawLine(0f, 0f, cx - shift, cy, p)               // ↖
                    canvas.drawLine(w, 0f, cx + shift, cy, p)                // ↗
                    canvas.drawLine(0f, h, cx - shift, cy, p)                // ↙
                    canvas.drawLine(w, h, cx + shift, cy, p)                 // ↘

                    // Center vertical line
                    canvas.drawLine(cx, 0f, cx, h, p)

                    // Horizontal mid-line through cy
                    canvas.drawLine(0f, cy, w, cy, p)
                }

                GridType.DIAGONAL -> {
                    val cx = w / 2f
                    // The four diagonals meet 110 px below centre: for h = 1600 at y = 910.
                    val goldenHorizontalOffset = h / 2f + 110f  // Y অক্ষ নিচে নামানো হয়েছে
                    val goldenVerticalOffset = cx

                    canvas.drawLine(0f, 0f, goldenVerticalOffset, goldenHorizontalOffset, p)     // ↖
                    canvas.drawLine(w, 0f, goldenVerticalOffset, goldenHorizontalOffset, p)      // ↗
                    canvas.drawLine(0f, h, goldenVerticalOffset, goldenHorizontalOffset, p)      // ↙
                    canvas.drawLine(w, h, goldenVerticalOffset, goldenHorizontalOffset, p)       // ↘

                    canvas.drawLine(cx, 0f, cx, h, p)                          // Vertical mid
                }

                GridType.TRIANGLE_1 -> {
                    val cx = w / 2f
                    val cy = h / 2f
                    val shift = 70f

                    // Diagonal lines
                    canvas.drawLine(0f, 0f, cx - shift, cy, p)      // Top-left
                    canvas.drawLine(w, 0f, cx + shift, cy, p)       // Top-right
                    canvas.drawLine(0f, h, cx - shift, cy, p)       // Bottom-left
                    canvas.drawLine(w, h, cx + shift, cy, p)        // Bottom-right

                    // Center vertical line
                    canvas.drawLine(cx, 0f, cx, h, p)

                    // Horizontal line from the left edge to (cx + shift, cy)
                    canvas.drawLine(0f, cy, cx + shift, cy, p)
                }

                GridType.TRIANGLE_2 -> {
                    val cx = w / 2f
                    val goldenHorizontalOffset = h / 2f + 110f  // Y অক্ষের নিচের দিকে offset
                    val goldenVerticalOffset = cx

                    canvas.drawLine(0f, 0f, goldenVerticalOffset, goldenHorizontalOffset, p)             // ↖ Top-left
                    canvas.drawLine(w, 0f, goldenVerticalOffset, goldenHorizontalOffset, p)              // ↗ Top-right
                    canvas.drawLine(0f, h, goldenVerticalOffset, goldenHorizontalOffset, p)              // ↙ Bottom-left
                    canvas.drawLine(w, h, goldenVerticalOffset, goldenHorizontalOffset, p)               // ↘ Bottom-right

                    // Here the vertical runs only from the top down to the meeting point.
                    canvas.drawLine(cx, 0f, cx, goldenHorizontalOffset, p)                               // Vertical 中線
                }

                GridType.TRIANGLE_3 -> {
                    val cx = w / 2f
                    val goldenHorizontalOffset = h / 2f + 110f

                    // Only the four corner lines, no vertical line
                    canvas.drawLine(0f, 0f, cx, goldenHorizontalOffset, p)
                    canvas.drawLine(w, 0f, cx, goldenHorizontalOffset, p)
                    canvas.drawLine(0f, h, cx, goldenHorizontalOffset, p)
                    canvas.drawLine(w, h, cx, goldenHorizontalOffset, p)
                }
            }
        }

        // Slot content is drawn before the outlines so the outlines sit on top.
        layout?.drawSlots(canvas, slotStates, width, height)

        val highlightPaint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 3f
            isAntiAlias = true
        }

        // getOrNull treats any slot beyond slotStates as empty, so a mismatch in lengths does not
        // throw.
        layout?.getSlotRects(width, height)?.forEachIndexed { index, rect ->
            if (slotStates.getOrNull(index) != null) {
                canvas.drawRect(rect, highlightPaint)
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
        /**
         * The focus square starts at 180 px and shrinks to 150 px.
         */
        const val animStartSize = 180f
        const val animEndSize = 150f
    }
}
