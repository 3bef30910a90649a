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
import app.callbacks.DelegatingCallback
import app.editor.ratio.AspectRatio
import app.layers.BackgroundType
import app.layers.BorderLayer
import app.layers.ImageLayer
import app.layers.LogoLayer
import app.model.ImageSlot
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
        @JvmName("backgroundComponentOrNull") get() = components.firstOrNull() as? LogoLayer

    /** The layers under the handlers' other name. */
    val listComponent: MutableList<TransformableLayer>
        @JvmName("listComponentValue") get() = components

    /** Told when the layers change (the screen's layer list) and when one is added. */
    var listener: DelegatingCallback? = null
        @JvmName("listenerValue") get

    /** The layer under the finger or last added; it alone moves with a drag. */
    var selectedComponent: TransformableLayer? = null

    val filterProcessor = FilterProcessor(context)

    var onCanvasTouched: (() -> Unit)? = null

    private var logoListener: ((TransformableLayer) -> Unit)? = null
    private var selectable = true
    private var originalBitmap: Bitmap? = null
    private var filteredBitmap: Bitmap? = null
    private var filterSource: Bitmap? = null
    private val pendingActions = mutableListOf<() -> Any?>()
    private val lastTouch = PointF()
    private var downOnEmpty = false
    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * resources.displayMetrics.density
    }

    /** The background picture the filters start from. */
    fun getBitmap(): Bitmap? = originalBitmap ?: backgroundComponent?.state?.bitmap

    /** The whole canvas drawn into a bitmap of its size, without the selection outline. */
    val bitmap: Bitmap
        @JvmName("renderBitmap") get() {
            val result = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            for (layer in components) if (layer.isVisible) layer.draw(canvas)
            return result
        }

    /** Layers other than the background. */
    fun getActualComponents(): MutableList<TransformableLayer> = components.filter { it !is LogoLayer }.toMutableList()

    fun getBackgroundComponent(): LogoLayer? = backgroundComponent

    fun getListComponent(): MutableList<TransformableLayer> = components

    fun getListener(): DelegatingCallback? = listener

    /** Every layer, as kept before an edit that may be cancelled. */
    val originalListComponent: List<TransformableLayer>
        get() = components.toList()

    /** The layers the user added: neither the background nor a cut-out or frame. */
    val componentsExceptInsertAndBackground: List<TransformableLayer>
        get() = components.filter { it !is LogoLayer && it !is BorderLayer }

    /** The cut-out put in after a background removal (a border layer), if any. */
    val insertAfterRemoveComponent: BorderLayer?
        get() = components.lastOrNull { it is BorderLayer } as? BorderLayer

    /** The canvas's edit history: layers taken off (undone) and put back (redone). */
    val layers: MutableList<TransformableLayer> = mutableListOf()
    val items: MutableList<TransformableLayer> = mutableListOf()

    /** Redraws after the layers or the background changed. */
    fun refreshState() {
        invalidate()
    }

    /** The photo slots of a collage template. */
    val imagesTemplateComponent: List<ImageSlot>
        get() = components.filterIsInstance<ImageSlot>()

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
        layer.isAdded = true
        layer.onAttachedTo(this)
        select(layer)
        invalidate()
        listener?.updateComponents(getActualComponents())
    }

    /** Puts a layer on the canvas where its matrix places it (once), above the others. */
    fun addComponent(layer: TransformableLayer) {
        if (layer !in components) components.add(layer)
        layer.isAdded = true
        layer.onAttachedTo(this)
        invalidate()
        listener?.updateComponents(getActualComponents())
    }

    /** Puts a layer of a rebuilt list back on the canvas. */
    fun setupComponent(layer: TransformableLayer?) {
        layer ?: return
        if (layer is LogoLayer) {
            setBackgroundComponent(layer)
        } else if (layer !in components) {
            components.add(layer)
            layer.isAdded = true
            layer.onAttachedTo(this)
        }
    }

    /** Readies a layer for the canvas before it is placed. */
    fun prepareComponent(layer: TransformableLayer) {
        layer.isSelected = false
        layer.onAttachedTo(this)
    }

    /** Redraws the layers after the list changed. */
    fun refreshComponents() {
        components.forEach { it.isAdded = true }
        invalidate()
    }

    /** Runs action once the canvas has its size (now, when it already has). */
    fun runWhenLaidOut(action: () -> Any?) {
        runAction(action)
    }

    /** Shows the frame (a border layer) with this id only. */
    fun showFrameById(id: Int) {
        components.filterIsInstance<BorderLayer>().forEach { it.isVisible = it.layerId == id.toString() }
        invalidate()
    }

    /** Shows the template layer with this id only. */
    fun showTemplateById(id: Int) {
        components.filter { it is ImageSlot }.forEach { it.isVisible = it.layerId == id.toString() }
        invalidate()
    }

    /** Switches the background to another kind of fill, keeping its picture and colours. */
    fun showBackgroundByType(type: BackgroundType) {
        backgroundComponent?.let { it.setState(it.state.copy(type = type)) }
        invalidate()
    }

    /** Auto fill: the background shows its picture blurred behind the canvas (PHOTO), or not. */
    fun enableBlendAutoFillMode(enabled: Boolean) {
        backgroundComponent?.let {
            if (it.state.bitmap != null) it.setState(it.state.copy(type = if (enabled) BackgroundType.PHOTO else BackgroundType.IMAGE))
        }
        invalidate()
    }

    /**
     * Resizes the canvas inside its parent to the ratio (the parent's whole area for ORIGINAL),
     * and refits the background once laid out.
     */
    fun resizeCanvasFrame(ratio: AspectRatio) {
        val parentView = parent as? View ?: return
        var w = parentView.width - paddingLeft - paddingRight
        var h = parentView.height - paddingTop - paddingBottom
        if (ratio != AspectRatio.ORIGINAL && w > 0 && h > 0) {
            if (w / ratio.value <= h) h = (w / ratio.value).toInt() else w = (h * ratio.value).toInt()
        }
        layoutParams = layoutParams.apply {
            width = if (ratio == AspectRatio.ORIGINAL) android.view.ViewGroup.LayoutParams.MATCH_PARENT else w
            height = if (ratio == AspectRatio.ORIGINAL) android.view.ViewGroup.LayoutParams.MATCH_PARENT else h
        }
        requestLayout()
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

    fun deselectAll() {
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
    fun runAction(action: () -> Any?) {
        if (width > 0 && height > 0) {
            action()
            invalidate()
        } else {
            queueAction(action)
        }
    }

    /** Runs action after the current layout pass. */
    fun queueAction(action: () -> Any?) {
        pendingActions.add(action)
        requestLayout()
        post { runPendingActions() }
    }

    fun listenerAction(action: () -> Any?) {
        runAction(action)
        selectedComponent?.let { logoListener?.invoke(it) }
    }

    fun dispatch(task: () -> Any?) {
        runAction(task)
    }

    fun setOriginalBitmap(bitmap: Bitmap) {
        originalBitmap = bitmap
        filteredBitmap = null
    }

    fun getFilteredBitmap(): Bitmap = filteredBitmap ?: originalBitmap ?: getBitmap()!!

    /** Recolours the background from the original picture with filter at intensity 0..1. */
    fun applyFilter(filter: ImageFilter, intensity: Float) {
        val source = originalBitmap
            ?: filterSource?.takeIf { backgroundComponent?.state?.bitmap === filteredBitmap }
            ?: getBitmap() ?: return
        filterSource = source
        val result = filter.apply(source, intensity)
        filteredBitmap = result
        backgroundComponent?.let { it.setState(it.state.copy(bitmap = result)) }
        invalidate()
    }

    /** Blurs the background with the given radius (its picture, or its colour when it has none). */
    fun setBlurBackground(radius: Float) {
        backgroundComponent?.let {
            it.setSize(width.toFloat(), height.toFloat())
            it.setState(it.state.copy(blur = radius, type = if (it.state.bitmap != null) BackgroundType.PHOTO else BackgroundType.BLUR))
        }
        invalidate()
    }

    /**
     * Loads the frame picture over the canvas, in place of an earlier frame, then calls
     * onLoaded.
     */
    fun loadLogo(frame: FrameItem, onLoaded: () -> Any?) {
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
                downOnEmpty = hit == null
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
            // A tap on the empty canvas is its click; a touch on a layer only selects or moves it.
            MotionEvent.ACTION_UP -> if (downOnEmpty) performClick()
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
