package imaging

import android.graphics.Bitmap

object BitmapUtils {
    /**
     * The bitmap scaled down, keeping its shape, to fit within maxWidth x maxHeight; a bitmap that
     * already fits is returned as it is.
     */
    @JvmStatic
    fun resize(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        val scale = minOf(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
