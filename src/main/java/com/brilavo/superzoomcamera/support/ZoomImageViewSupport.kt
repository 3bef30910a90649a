/*
 * Fits a drawable in the view and keeps the user's zoom and pan separate from that fit. resetZoom
 * rebuilds the fit in baseMatrix. The pinch listener, zoomTo, translate and FlingRunnable post
 * their changes onto suppMatrix. applyMatrix joins the two in drawMatrix, shifts suppMatrix so the
 * image stays centred or reaches the edges, and hands the result to the ImageView.
 */
package com.brilavo.superzoomcamera.support

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewConfiguration
import android.widget.OverScroller
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that fits the view and zooms by pinch (and, through its gesture listener, by double tap),
 * pans and flings when zoomed, and can be swiped down to dismiss at 1x. imageMatrix is the user's
 * zoom and pan on top of the fit, so its scale is 1 at rest.
 */
class ZoomImageViewSupport @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The fit alone: the drawable scaled to fit inside the view and centred, and the identity
     * until both have a size.
     */
    private val baseMatrix = Matrix()
    private val suppMatrix = Matrix()
    private val drawMatrix = Matrix()

    val values = FloatArray(9)
    @JvmField
    val displayRect = RectF()
    val scroller = OverScroller(context)
    val flingRunnable = FlingRunnable()
    var animator: ValueAnimator? = null
    var previousScale = 1f
    /**
     * Set only in onSizeChanged. applyMatrix centres the image against these values, so they are 0
     * before the first layout.
     */
    var viewWidth = 0f
    var viewHeight = 0f
    var swipeToDismissEnabled = false
    var isDismissing = false
    var disallowPagingWhenZoomed = false
    var dismissProgressListener: (Float) -> Unit = {}
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()

    @JvmField
    var onClickListener: View.OnClickListener? = null

    @JvmField
    var onLongClickListener: View.OnLongClickListener? = null

    /** Taps, double taps, scrolls and flings; pinches go to scaleDetector. */
    var gestureDetector: GestureDetector? = GestureDetector(context, app.capture.CameraGestureListener(this, 2))

    val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Clamps the absolute zoom. At 3.5 with a scaleFactor of 1.5, the target 5.25 becomes
            // 4, and the posted factor 4/3.5 ≈ 1.14 lands on exactly 4.
            val target = (getCurrentZoom() * detector.scaleFactor).coerceIn(MIN_ZOOM, MAX_ZOOM)
            val factor = target / getCurrentZoom()
            suppMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            // Returning true tells the detector the step was used, so the next scaleFactor is
            // measured from this span.
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    /**
     * Returns the live suppMatrix, so code that changes it changes the zoom that getCurrentZoom
     * reports.
     */
    override fun getImageMatrix(): Matrix = suppMatrix

    @Suppress("SENSELESS_COMPARISON")
    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // The base constructor may call this before the fields are set; onSizeChanged resets later.
        if (baseMatrix != null) resetZoom()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        resetZoom()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector?.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (isDismissing) {
                isDismissing = false
                suppMatrix.reset()
                applyMatrix()
                dismissProgressListener(0f)
            }
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Always claims the event, so the view keeps receiving the rest of a gesture after
        // ACTION_DOWN.
        return true
    }

    fun getCurrentZoom(): Float {
        suppMatrix.getValues(values)
        // Only uniform scales and translations are posted, so the X scale is the zoom; 1 means the
        // fitted size.
        return values[Matrix.MSCALE_X]
    }

    /** The drawable's bounds as drawn now, or null without a drawable. */
    fun getDisplayRect(): RectF? {
        val d = drawable ?: return null
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        drawMatrix.mapRect(rect)
        return rect
    }

    /** Animates the zoom to scale around (focusX, focusY). */
    fun zoomTo(scale: Float, focusX: Float, focusY: Float) {
        // Cancels a running zoom so two animators never post scales at the same time.
        animator?.cancel()
        val from = getCurrentZoom()
        animator = ValueAnimator.ofFloat(from, scale).apply {
            duration = ZOOM_DURATION
            addUpdateListener {
                // Each frame posts only the step from the current zoom. Going from 1 to 2, a frame
                // at 1.5 while the zoom is 1.2 posts 1.25.
                val factor = (it.animatedValue as Float) / getCurrentZoom()
                suppMatrix.postScale(factor, factor, focusX, focusY)
                applyMatrix()
            }
            start()
        }
    }

    /** Moves the image by the scroll distance (dx, dy); when keepInside, it stays within the view. */
    fun translate(dx: Float, dy: Float, keepInside: Boolean) {
        // Negated because a scroll distance is the previous position minus the current one, so the
        // image follows the finger.
        suppMatrix.postTranslate(-dx, -dy)
        // Clamps unless keepInside is false at a zoom of 1 or less; in that case the image may
        // leave its centred position.
        if (keepInside || getCurrentZoom() > 1f) applyMatrix() else applyMatrix(clamp = false)
    }

    private fun resetZoom() {
        val d = drawable
        baseMatrix.reset()
        suppMatrix.reset()
        // Intrinsic sizes are -1 for drawables without one; in that case, or before layout, the
        // fit stays the identity. A 4000×3000 image in a 1080×1920 view scales by 0.27 to
        // 1080×810, placed 555 px from the top.
        if (d != null && d.intrinsicWidth > 0 && d.intrinsicHeight > 0 && width > 0 && height > 0) {
            baseMatrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER,
            )
        }
        applyMatrix()
    }

    private fun applyMatrix(clamp: Boolean = true) {
        if (clamp) {
            drawMatrix.set(baseMatrix)
            drawMatrix.postConcat(suppMatrix)
            getDisplayRect()?.let { r ->
                var dx = 0f
                var dy = 0f
                // If the image is narrower than the view, it is centred: width 800 at left 100 in
                // a 1080 view gives dx 40. If it is wider, any gap at the left or right edge is
                // closed.
                if (r.width() <= viewWidth) dx = (viewWidth - r.width()) / 2 - r.left
                else if (r.left > 0) dx = -r.left
                else if (r.right < viewWidth) dx = viewWidth - r.right
                if (r.height() <= viewHeight) dy = (viewHeight - r.height()) / 2 - r.top
                else if (r.top > 0) dy = -r.top
                else if (r.bottom < viewHeight) dy = viewHeight - r.bottom
                suppMatrix.postTranslate(dx, dy)
            }
        }
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(suppMatrix)
        super.setImageMatrix(drawMatrix)
        getDisplayRect()?.let { displayRect.set(it) }
    }

    /** Steps a fling started on scroller: startX/startY are the offsets it began from. */
    inner class FlingRunnable : Runnable {
        /**
         * These must be set to the scroller's start before the first post, or the first step jumps
         * by the whole offset.
         */
        var startX = 0f
        var startY = 0f

        override fun run() {
            if (!scroller.computeScrollOffset()) return
            val x = scroller.currX.toFloat()
            val y = scroller.currY.toFloat()
            // Passes keepInside as true, so applyMatrix stops the image at the view's edges.
            translate(x - startX, y - startY, true)
            startX = x
            startY = y
            postOnAnimation(this)
        }
    }

    companion object {
        /**
         * 1 is the fitted size, so a pinch never shrinks the image below the fit; 4 is four times
         * that size.
         */
        const val MIN_ZOOM = 1f
        const val MAX_ZOOM = 4f
        const val ZOOM_DURATION = 200L
    }
}
