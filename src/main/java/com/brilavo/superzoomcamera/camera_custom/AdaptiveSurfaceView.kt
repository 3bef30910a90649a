/*
 * SurfaceView that sizes itself to a width-to-height ratio given through setAspectRatio. Until a
 * ratio is set it takes the measure-spec sizes unchanged. The ratio is flipped to match the view's
 * own orientation, so one landscape ratio also serves a portrait view. In fixed mode the result
 * can exceed the available space; otherwise it stays inside it.
 */
package com.brilavo.superzoomcamera.camera_custom

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import kotlin.math.roundToInt

class AdaptiveSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : SurfaceView(context, attrs, defStyle) {

    var aspectRatio: Float = 0f
        private set
    var isAspectFixed = false
        private set

    companion object {
        private const val TAG = "AdaptiveSurfaceView"
    }

    /**
     * Throws for zero as well as negative sides. The sides also become the surface buffer size,
     * and requestLayout triggers a new onMeasure with the ratio.
     */
    fun setAspectRatio(width: Int, height: Int, isFixed: Boolean) {
        if (width <= 0 || height <= 0) {
            throw IllegalArgumentException("Size cannot be negative")
        }

        aspectRatio = width.toFloat() / height
        isAspectFixed = isFixed

        holder.setFixedSize(width, height)
        requestLayout()
        Log.d(TAG, "Set aspect ratio: $aspectRatio (${width} x ${height})")

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure-spec mode is ignored; only the sizes are used, and the super result is
        // always overwritten below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val originalWidth = MeasureSpec.getSize(widthMeasureSpec)
        val originalHeight = MeasureSpec.getSize(heightMeasureSpec)

        if (aspectRatio == 0f) {
            setMeasuredDimension(originalWidth, originalHeight)
            return
        }

        // Fixed mode grows one side to cover the available space; otherwise the view fits inside it
        if (isAspectFixed) {
            // Example: ratio 4:3 in a 1080 x 1920 spec gives ratio 0.75; 1080 < 1440, so the view
            // becomes 1440 x 1920 and overflows the width.
            val ratio = if (originalWidth > originalHeight) aspectRatio else 1f / aspectRatio
            val finalWidth: Int
            val finalHeight: Int

            if (originalWidth < originalHeight * ratio) {
                finalHeight = originalHeight
                finalWidth = (originalHeight * ratio).roundToInt()
            } else {
                finalWidth = originalWidth
                finalHeight = (originalWidth / ratio).roundToInt()
            }

            setMeasuredDimension(finalWidth, finalHeight)
            return
        }


        val ratio = if (originalWidth > originalHeight) aspectRatio else 1f / aspectRatio
        val finalWidth: Int
        val finalHeight: Int

        // Same 1080 x 1920 spec with ratio 0.75: height becomes 1080 / 0.75 = 1440 and width stays
        // 1080, so the view fits.
        if (originalWidth < originalHeight * ratio) {
            finalHeight = (originalWidth / ratio).roundToInt()
            finalWidth = originalWidth
        } else {
            finalWidth = (originalHeight * ratio).roundToInt()
            finalHeight = originalHeight
        }

        setMeasuredDimension(finalWidth, finalHeight)


    }
}
