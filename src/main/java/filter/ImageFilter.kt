package filter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * A colour filter: a 4x5 ColorMatrix applied to every pixel.
 */
open class ImageFilter(val colorMatrix: ColorMatrix = ColorMatrix()) {

    /**
     * Returns a new bitmap of the source drawn through the matrix. intensity 0..1 blends the
     * matrix with the identity, so 0 leaves the colours as they are.
     */
    fun apply(source: Bitmap, intensity: Float = 1f): Bitmap {
        val identity = ColorMatrix().array
        val values = colorMatrix.array
        val blended = FloatArray(20) { identity[it] + (values[it] - identity[it]) * intensity }
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix(blended)) }
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(source, 0f, 0f, paint)
        return result
    }
}
