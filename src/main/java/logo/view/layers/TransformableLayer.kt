/*
 * Gives every canvas layer one Matrix that places its local content on the canvas, and derives
 * scale, rotation, center and hit testing from it. Subclasses supply getWidth, getHeight,
 * drawContent and createInstance. draw applies the matrix around drawContent, while containsPoint
 * and getCenter map local points through the same matrix. The JvmName members and the mirrored,
 * enabled and locked aliases expose the same state under other names.
 */
package logo.view.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import editor.EditorComponent
import java.util.Arrays

// Base class for visual entities drawn on the canvas
abstract class TransformableLayer(
    var layerId: String = System.currentTimeMillis().toString(),
    var isVisible: Boolean = true,
    var isLocked: Boolean = false,
    var isMirrored: Boolean = true,
    var isEnabled: Boolean = true,
    var isDeletable: Boolean = true
) : EditorComponent {
    override var isSelected: Boolean = false

    /** Whether the layer has been put on a canvas. */
    var isAdded: Boolean = false
    /**
     * Scratch buffer that scale and rotation reuse on every read instead of allocating nine floats
     * each time.
     */
    private val matrixValues: FloatArray = FloatArray(9)

    @JvmField
    val matrix: Matrix = Matrix()

    protected val isScalable: Boolean = true

    open fun onAttachedTo(parent: LogoImageView) {}

    open val corners: FloatArray
        get() = floatArrayOf(0f, 0f, getWidth(), 0f, getWidth(), getHeight(), 0f, getHeight())

    /**
     * For a uniform scale s rotated by θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so the root
     * gives s at any angle. For example, scale 2 at 90° reads 0 and 2 and returns 2.
     */
    val scale: Float
        get() {
            val singleValueArray = matrixValues
            matrix.getValues(singleValueArray)
            val scaleX = singleValueArray[Matrix.MSCALE_X]
            matrix.getValues(singleValueArray)
            val skewY = singleValueArray[Matrix.MSKEW_Y]
            val scale = Math.sqrt((skewY * skewY + scaleX * scaleX).toDouble()).toFloat()
            return scale
        }

    /**
     * MSKEW_X holds −s·sinθ, so atan2 gives −θ and the sign flip recovers θ in degrees. For
     * example, at 30° it reads −0.5s and 0.866s, atan2 gives −30°, and the result is 30.
     */
    val rotation: Float
        get() {
            val singleValueArray = matrixValues
            matrix.getValues(singleValueArray)
            val skewX = singleValueArray[Matrix.MSKEW_X]
            matrix.getValues(singleValueArray)
            val scaleX = singleValueArray[Matrix.MSCALE_X]
            var rotation = Math.atan2(skewX.toDouble(), scaleX.toDouble())
            rotation = (-rotation)
            return (Math.toDegrees(rotation).toFloat())
        }


    abstract fun getWidth(): Float

    abstract fun getHeight(): Float

    /**
     * save and restore keep this layer's matrix from affecting whatever is drawn after it, while
     * drawContent works in local coordinates.
     */
    open fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        drawContent(canvas)
        canvas.restore()
    }

    // Implemented by subclasses to draw their own content
    abstract fun drawContent(canvas: Canvas)

    /**
     * Undoes the rotation on both the mapped corners and the touch point, so a rotated layer is
     * tested against an axis-aligned box; rotating about the origin works because both sides get
     * the same rotation.
     */
    fun containsPoint(pointX: Float, pointY: Float): Boolean {
        val rotationMatrix = Matrix()
        rotationMatrix.postRotate(-rotation)

        val tempCorners = FloatArray(8)
        transformPoints(tempCorners, corners)

        val bounds = FloatArray(8)
        rotationMatrix.mapPoints(bounds, tempCorners)

        val rect = RectF()
        rect.set(
            Float.POSITIVE_INFINITY,
            Float.POSITIVE_INFINITY,
            Float.NEGATIVE_INFINITY,
            Float.NEGATIVE_INFINITY
        )

        // Each pair is read as x at i−1 and y at i. Values are rounded to one decimal so that
        // small float error from the two mappings does not move the edges.
        var i = 1
        while (i < bounds.size) {
            val currentX = kotlin.math.round(bounds[i - 1] * 10) / 10f
            val currentY = kotlin.math.round(bounds[i] * 10) / 10f

            rect.left = if (currentX < rect.left) currentX else rect.left
            rect.top = if (currentY < rect.top) currentY else rect.top
            rect.right = if (currentX > rect.right) currentX else rect.right
            rect.bottom = if (currentY > rect.bottom) currentY else rect.bottom
            i += 2
        }
        rect.sort()

        val testPoint = floatArrayOf(pointX, pointY)
        rotationMatrix.mapPoints(testPoint)
        val transformedX = testPoint[0]
        val transformedY = testPoint[1]

        Log.v(
            "tag111", "contain: " + rect + " " +
                    transformedX + " " + transformedY
        )

        // RectF.contains includes the left and top edges but excludes the right and bottom ones.
        return rect.contains(testPoint[0], testPoint[1])
    }

    fun getCenter(dst: PointF) {
        val centerX = getWidth() / 2f
        val centerY = getHeight() / 2f
        val center = floatArrayOf(centerX, centerY)
        val mappedPoints = FloatArray(2)
        matrix.mapPoints(mappedPoints, center)
        // This calls PointF.set(x, y). For example, width 100, height 50 and a translate of (10,
        // 20) give (60, 45).
        dst[mappedPoints[0]] = mappedPoints[1]
    }

    fun transformPoints(dst: FloatArray, src: FloatArray) {
        Arrays.fill(dst, 0, dst.size, 0f)
        matrix.mapPoints(dst, src)
    }

    /**
     * Only selection and visibility are copied; the matrix, id and other flags come from
     * createInstance.
     */
    open fun copy2(sourceActivity: Context): TransformableLayer {
        val emptyInstance = createInstance(sourceActivity)
        emptyInstance.isSelected = this.isSelected
        emptyInstance.isVisible = this.isVisible
        return emptyInstance
    }

    abstract fun createInstance(sourceActivity: Context): TransformableLayer

    /** The layer's look, for the screen's panels (null when it has none of its own). */
    override fun state(): Any? = null

    /**
     * The scale and rotation properties already generate getScale and getRotation, so these
     * functions take other JVM names, and getMatrix is renamed the same way.
     */
    @JvmName("matrixValue")
    fun getMatrix(): Matrix = matrix

    @JvmName("scaleValue")
    fun getScale(): Float = scale

    @JvmName("rotationValue")
    fun getRotation(): Float = rotation

    fun contentWidth(): Float = getWidth()

    fun contentHeight(): Float = getHeight()

    var mirrored: Boolean
        get() = isMirrored
        /**
         * isMirrored already compiles its setter to setMirrored, so this setter needs another JVM
         * name; enabled and locked follow the same pattern.
         */
        @JvmName("setMirroredValue") set(value) { isMirrored = value }

    var enabled: Boolean
        get() = isEnabled
        @JvmName("setEnabledValue") set(value) { isEnabled = value }

    var locked: Boolean
        get() = isLocked
        @JvmName("setLockedValue") set(value) { isLocked = value }
}
