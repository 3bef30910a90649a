/*
 * Freehand drawing view that keeps finished strokes in one committed bitmap and the stroke in
 * progress as a path or point list in a shared BrushStrokeState. Touch down saves a copy of the
 * committed bitmap on undoStack. Each move extends the live path and redraws. On lift, the whole
 * view (committed bitmap plus live stroke) is rendered into a new bitmap, which becomes the
 * committed one, and the paths are reset. Touches are ignored until setReady(true), and
 * setConfigDraw supplies brush type, widths, opacity and colour.
 */
package app.layers

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.createBitmap
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import drawing.BitmapBoundDrawView
import drawing.BrushStrokeState
import drawing.ConfigDrawView
import drawing.EditorCallback
import brush.BrushType
import java.util.Stack

class DrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val state = BrushStrokeState()
    /**
     * Each entry pairs a bitmap copy with the minX/minY/maxX/maxY extent as it stood when the
     * entry was saved.
     */
    val undoStack = Stack<BitmapBoundDrawView>()
    val redoStack = Stack<BitmapBoundDrawView>()
    var listener: EditorCallback? = null

    /**
     * This is 10dp converted with the system display metrics, e.g. 30px at density 3.
     */
    val minStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics)
    var ready = false
    val iconPadding = (15 * context.resources.displayMetrics.density).toInt()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun updateButtonStates() {
        if (!undoStack.isEmpty()) {
            // The cast throws if the listener is not an EditorPhotoActivity. postValue delivers
            // the flag to observers later on the main thread, not right away.
            listener?.let { (it as EditorPhotoActivity).viewModel.undoEnabled.postValue(true) }
        } else {
            listener?.let { (it as EditorPhotoActivity).viewModel.undoEnabled.postValue(false) }
        }
        if (!redoStack.isEmpty()) {
            listener?.let { (it as EditorPhotoActivity).viewModel.redoEnabled.postValue(true) }
        } else {
            listener?.let { (it as EditorPhotoActivity).viewModel.redoEnabled.postValue(false) }
        }

        if (listener != null) {
            undoStack.isEmpty()
        }
    }

    fun captureRegion(left: Int, top: Int, right: Int, bottom: Int): Bitmap {
        // Renders the whole view, live stroke included, at full size and then cuts out the
        // rectangle, so (10,20,110,70) yields a 100x50 bitmap. createBitmap throws if the
        // rectangle extends past the view.
        val fullBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(fullBitmap)
        draw(canvas)
        return Bitmap.createBitmap(fullBitmap, left, top, right - left, bottom - top)
    }

    val bounds = RectF()

    /**
     * The committed bitmap is drawn before the live path, so the current stroke appears above
     * earlier ones. In eraser mode only the eraser path is drawn.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The committed bitmap is drawn unscaled at the origin and is sized by onSizeChanged.
        state.bitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

        if (state.isEraser) {
            canvas.drawPath(state.pathEraser, state.paintEraser)
            return
        }

        val paint = state.paintPaint
        when (state.brushTypeDrawView) {
            BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                // Opacity is reapplied on each frame, so the live stroke always uses the current
                // opacity.
                paint.alpha = state.opacity
                canvas.drawPath(state.pathPaint, paint)
            }

            BrushType.BRUSH_BITMAP -> {
                try {
                    state.draw(canvas)
                } catch (e: Exception) {
                    // If the bitmap brush fails, only the message is printed, and the frame keeps
                    // what was already drawn.
                    println(e.message)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only the first size change allocates a bitmap. A later resize keeps the old committed
        // bitmap at its old size while bounds follows the new size.
        if (state.bitmap == null) {
            state.bitmap = createBitmap(w, h)
        }
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true while not ready still consumes the gesture, so its events stop here and
        // do nothing.
        if (!ready) return true

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                state.listPointBitmap.clear()
                // The snapshot is taken before the new stroke changes anything, so an undo entry
                // holds the picture as it was before this stroke. A new stroke clears redo. When
                // the bitmap has no config the copy is null, but it is still pushed.
                state.bitmap?.let {
                    val bitmapCopy = it.config?.let { it1 -> it.copy(it1, true) }
                    Log.d("CustomDraw", "bitmapCopy: $bitmapCopy")
                    undoStack.push(
                        BitmapBoundDrawView(
                            bitmapCopy, state.minX, state.minY, state.maxX, state.maxY
                        )
                    )
                    Log.d("CustomDraw", "saveState: ${undoStack.size}")
                    redoStack.clear()
                }
                if (!state.isEraser) {
                    when (state.brushTypeDrawView) {
                        BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                            state.pathPaint.moveTo(x, y)
                        }

                        BrushType.BRUSH_BITMAP -> state.addPoint(x, y)
                    }
                } else {
                    state.pathEraser.moveTo(x, y)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (!state.isEraser) {
                    when (state.brushTypeDrawView) {
                        BrushType.BRUSH_NORMAL, BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                            state.pathPaint.lineTo(x, y)
                            state.updateBounds(PointF(x, y), null)
                        }

                        BrushType.BRUSH_BITMAP -> {
                            try {
                                state.addPoint(x, y)
                            } catch (e: Exception) {
                                println(e.message)
                            }
                        }
                    }
                } else {
                    state.pathEraser.lineTo(x, y)
                }
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                // Drawing the whole view flattens the committed bitmap and the live stroke into
                // one image. In eraser mode this is the committed bitmap with only the eraser path
                // over it.
                val newBitmap = createBitmap(measuredWidth, measuredHeight)
                val canvas = Canvas(newBitmap)
                this.draw(canvas)
                state.bitmap = newBitmap
                state.apply {
                    // Fresh Path objects and an empty point list make sure the next stroke starts
                    // with nothing from this one.
                    pathPaint = Path()
                    pathEraser = Path()
                    listPointBitmap.clear()
                }
                updateButtonStates()
            }
        }

        return true
    }

    fun setConfigDraw(configDrawView: ConfigDrawView) {
        state.brushTypeDrawView = configDrawView.brushTypeDrawView
        state.isEraser = configDrawView.isEraser
        state.isColorBitmap = configDrawView.isColorBitmap

        val currentBrush = state.brushTypeDrawView
        val eraseWidth = configDrawView.eraseWidth
        // The erase width is squared over 400, e.g. 200 gives scale 0.5 and a 100px stroke, and
        // 100 gives 25px. The scale is overwritten further down for the paint brush.
        state.scale = eraseWidth / 400f
        state.eraseWidth = eraseWidth * state.scale
        state.paintEraser.strokeWidth = state.eraseWidth

        val newPaintWidth = configDrawView.paintWidth
        val paint = state.paintPaint
        var baseScale = newPaintWidth / 400f

        when (currentBrush) {
            BrushType.BRUSH_NORMAL_DASHED_LINE -> {
                val normalizedPaintWidth = (newPaintWidth / 400f)
                // The dash scales with width/400 but the gap scales with width/100. For example,
                // width 200 at density 2 gives a 60px dash and an 80px gap.
                val dashLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics) * normalizedPaintWidth
                val gapLength = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics) * (newPaintWidth / 100f)
                paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
            }

            BrushType.BRUSH_NORMAL -> {
                paint.pathEffect = null
            }

          // For the bitmap brush the scale is width/100, e.g. 50 gives 0.5.
          BrushType.BRUSH_BITMAP -> { baseScale = newPaintWidth / 100f }
        }
        // The 0.04 floor keeps thin brushes visible. For example, a normal width of 8 gives 0.02,
        // raised to 0.04, for a 0.32px stroke, while width 200 gives a 100px stroke.
        state.scale = maxOf(0.04f, baseScale)
        state.paintWidth = newPaintWidth * state.scale
        paint.strokeWidth = state.paintWidth

        state.opacity = configDrawView.opacity
        state.paintPaint.alpha = state.opacity

        // Set paint color
        val color = configDrawView.color
        // Line brushes take the colour directly. Other brushes get an SRC_IN tint, which keeps
        // each pixel's alpha, only when isColorBitmap is set; otherwise their filter is removed.
        if (state.brushTypeDrawView == BrushType.BRUSH_NORMAL || state.brushTypeDrawView == BrushType.BRUSH_NORMAL_DASHED_LINE) {
            state.paintPaint.color = color
            state.paintPaint.colorFilter = null
        } else if (state.isColorBitmap) {
            state.paintPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        } else {
            state.paintPaint.colorFilter = null
        }
    }

    fun setListDataBitmap(list: List<Bitmap>) {
        // The contents are replaced in place, so anything holding the same list sees the new
        // bitmaps.
        state.listDataBitmap.apply {
            clear()
            addAll(list)
        }
    }

    fun setOnChangeDrawView(onChangeDrawView: EditorCallback) {
        listener = onChangeDrawView
    }

    /** The drawn extent (minX..maxX, minY..maxY), under the draw tool's other name. */
    val pathBounds: BrushStrokeState
        get() = state

    /** The margin kept around the drawn extent: the thinnest stroke. */
    val brushPadding: Float
        get() = minStrokeWidth

    fun getDrawnRegion(left: Int, top: Int, right: Int, bottom: Int): Bitmap = captureRegion(left, top, right, bottom)

    /**
     * The Kotlin property `ready` already generates a JVM setReady, so this function needs another
     * JVM name to avoid a clash. Kotlin callers still call it setReady.
     */
    @JvmName("markReady")
    fun setReady(ready: Boolean) {
        this.ready = ready
    }

    /** Crops the drawing to what was drawn and puts it on [logoView] as a layer, then runs [done]. */
    fun cropImage2(done: app.editor.EditorPhotoActions, logoView: com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView) {
        CropLogoCoroutine(this, done, logoView).crop()
    }
}
