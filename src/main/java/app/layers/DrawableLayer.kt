package app.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import logo.view.layers.TransformableLayer

/**
 * A layer that draws a drawable at its intrinsic size.
 */
class DrawableLayer(
    val drawable: Drawable,
    id: String = System.currentTimeMillis().toString()
) : TransformableLayer(id) {

    override fun getWidth(): Float = drawable.intrinsicWidth.toFloat()

    override fun getHeight(): Float = drawable.intrinsicHeight.toFloat()

    override fun drawContent(canvas: Canvas) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
    }

    override fun createInstance(sourceActivity: Context): TransformableLayer {
        val copy = DrawableLayer(drawable.constantState?.newDrawable()?.mutate() ?: drawable, layerId)
        copy.matrix.set(matrix)
        return copy
    }
}
