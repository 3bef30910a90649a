package com.brilavo.superzoomcamera.feature_custom.logo_view_tool

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.layers.BorderLayer
import app.layers.ImageLayer
import app.layers.LogoLayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import configs.BorderConfig
import filter.ImageFilter
import imaging.FilterProcessor
import logo.view.layers.TransformableLayer
import model.FrameItem

/**
 * The editor's canvas. It draws its layers in order (the background LogoLayer first), selects the
 * layer under a tap and moves the selected one with the finger.
 */
class LogoImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Layers in draw order; a LogoLayer background, when there is one, sits first. */
    val components: MutableList<TransformableLayer> = mutableListOf()

    val backgroundComponent: LogoLayer?
        get() = components.firstOrNull() as? LogoLayer

    val filterProcessor = FilterProcessor(context)

    var onCanvasTouched: (() -> Unit)? = null

    private var logoListener: ((TransformableLayer) -> Unit)? = null
    private var selectedComponent: TransformableLayer? = null
    private var selectable = true
    private var originalBitmap: Bitmap? = null
    private var filteredBitmap: Bitmap? = null
    private val pendingActions = mutableListOf<() -> Unit>()
    private val lastTouch = PointF()
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** The background picture the filters start from. */
    val bitmap: Bitmap?
        get() = originalBitmap ?: backgroundComponent?.state?.bitmap

    /** Layers other than the background. */
    fun getActualComponents(): List<TransformableLayer> = components.filter { it !is LogoLayer }

    fun setBackgroundComponent(layer: LogoLayer) {
        layer.setSize(width.toFloat(), height.toFloat())
        layer.setState(layer.state)
        if (backgroundComponent != null) components[0] = layer else components.add(0, layer)
        layer.onAttachedTo(this)
        invalidate()
    }

    /** Adds a layer on top, centred on the canvas, and selects it. */
    fun addLayer(layer: TransformableLayer) {
        val dx = (width - layer.getWidth()) / 2f
        val dy = (height - layer.getHeight()) / 2f
        layer.matrix.postTranslate(dx, dy)
        components.add(layer)
        layer.onAttachedTo(this)
        select(layer)
        invalidate()
    }

    fun setOnLogoListener(listener: (TransformableLayer) -> Unit) {
        logoListener = listener
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        if (!selectable) clearSelection()
    }

    fun clearSelection() {
        components.forEach { it.isSelected = false }
        selectedComponent = null
        invalidate()
    }

    /** Removes the stickers (picture layers) and the selection. */
    fun clearStickers() {
        components.removeAll { it is ImageLayer }
        clearSelection()
    }

    /** Removes every layer but the background. */
    fun reset() {
        components.retainAll { it is LogoLayer }
        clearSelection()
    }

    fun refresh() {
        invalidate()
    }

    /** Rotates the selected layer about its centre. */
    fun rotate(degrees: Float) {
        val layer = selectedComponent ?: return
        val center = PointF()
        layer.getCenter(center)
        layer.matrix.postRotate(degrees, center.x, center.y)
        invalidate()
    }

    /** Runs action now when the canvas has its size, else once it is laid out. */
    fun runAction(action: () -> Unit) {
        if (width > 0 && height > 0) {
            action()
            invalidate()
        } else {
            queueAction(action)
        }
    }

    /** Runs action after the current layout pass. */
    fun queueAction(action: () -> Unit) {
        pendingActions.add(action)
        requestLayout()
        post { runPendingActions() }
    }

    fun listenerAction(action: () -> Unit) {
        runAction(action)
        selectedComponent?.let { logoListener?.invoke(it) }
    }

    fun dispatch(task: () -> Unit) {
        runAction(task)
    }

    fun setOriginalBitmap(bitmap: Bitmap) {
        originalBitmap = bitmap
        filteredBitmap = null
    }

    fun getFilteredBitmap(): Bitmap? = filteredBitmap ?: originalBitmap

    /** Recolours the background from the original picture with filter at intensity 0..1. */
    fun applyFilter(filter: ImageFilter, intensity: Float) {
        val source = bitmap ?: return
        val result = filter.apply(source, intensity)
        filteredBitmap = result
        backgroundComponent?.let { it.setState(it.state.copy(bitmap = result)) }
        invalidate()
    }

    /** Blurs the background with the given radius. */
    fun setBlurBackground(radius: Float) {
        backgroundComponent?.let { it.setState(it.state.copy(blur = radius)) }
        invalidate()
    }

    /**
     * Loads the frame picture over the canvas, in place of an earlier frame, then calls
     * onLoaded.
     */
    fun loadLogo(frame: FrameItem, onLoaded: () -> Unit) {
        Glide.with(context).asBitmap().load(frame.imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                runAction {
                    components.removeAll { it is BorderLayer }
                    val layer = BorderLayer(width.toFloat(), height.toFloat())
                    layer.applyConfig(BorderConfig(resource, enabled = true, fitToView = true))
                    components.add(layer)
                }
                onLoaded()
            }

            override fun onLoadFailed(errorDrawable: android.graphics.drawable.Drawable?) {
                onLoaded()
            }

            override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {}
        })
    }

    private fun runPendingActions() {
        if (pendingActions.isEmpty()) return
        val actions = pendingActions.toList()
        pendingActions.clear()
        actions.forEach { it() }
        invalidate()
    }

    private fun select(layer: TransformableLayer?) {
        components.forEach { it.isSelected = false }
        selectedComponent = layer
        layer?.let {
            it.isSelected = true
            logoListener?.invoke(it)
        }
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        backgroundComponent?.let {
            it.setSize(w.toFloat(), h.toFloat())
            it.setState(it.state)
        }
        runPendingActions()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (layer in components) {
            if (!layer.isVisible) continue
            layer.draw(canvas)
            if (layer.isSelected && layer !is LogoLayer) {
                val corners = FloatArray(8)
                layer.transformPoints(corners, layer.corners)
                for (i in 0 until 4) {
                    val j = (i + 1) % 4
                    canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], selectionPaint)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouch.set(event.x, event.y)
                val hit = if (selectable) {
                    components.lastOrNull { it !is LogoLayer && it.isVisible && !it.isLocked && it.containsPoint(event.x, event.y) }
                } else null
                if (hit == null) {
                    clearSelection()
                    onCanvasTouched?.invoke()
                } else {
                    select(hit)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                selectedComponent?.let {
                    it.matrix.postTranslate(event.x - lastTouch.x, event.y - lastTouch.y)
                    invalidate()
                }
                lastTouch.set(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        /** Scales the bitmap to exactly width x height. */
        @JvmStatic
        fun scaleBitmapToSize(bitmap: Bitmap, width: Int, height: Int): Bitmap =
            Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)

        /** Scales the selected layer of view about its centre by factor. */
        @JvmStatic
        fun applyScale(view: LogoImageView, factor: Float) {
            val layer = view.selectedComponent ?: return
            val center = PointF()
            layer.getCenter(center)
            layer.matrix.postScale(factor, factor, center.x, center.y)
            view.invalidate()
        }
    }
}
