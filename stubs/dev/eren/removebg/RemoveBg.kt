// Stand-in for the on-device background remover (dev.eren.removebg, a U2Net model): the pixels of the picture's border colour become transparent.
package dev.eren.removebg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.math.abs

class RemoveBg(private val context: Context) {

    /**
     * Emits a copy of [bitmap] in which every pixel close to its border colour (the colour most
     * frequent along its edges) is transparent.
     */
    fun clearBackground(bitmap: Bitmap): Flow<Bitmap?> = flow {
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val width = result.width
        val height = result.height
        val pixels = IntArray(width * height)
        result.getPixels(pixels, 0, width, 0, 0, width, height)
        val counts = HashMap<Int, Int>()
        for (x in 0 until width) {
            counts.merge(pixels[x], 1, Int::plus)
            counts.merge(pixels[(height - 1) * width + x], 1, Int::plus)
        }
        for (y in 0 until height) {
            counts.merge(pixels[y * width], 1, Int::plus)
            counts.merge(pixels[y * width + width - 1], 1, Int::plus)
        }
        val border = counts.maxByOrNull { it.value }?.key
        if (border != null) {
            for (i in pixels.indices) {
                val p = pixels[i]
                if (abs(Color.red(p) - Color.red(border)) <= TOLERANCE &&
                    abs(Color.green(p) - Color.green(border)) <= TOLERANCE &&
                    abs(Color.blue(p) - Color.blue(border)) <= TOLERANCE
                ) {
                    pixels[i] = Color.TRANSPARENT
                }
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height)
        }
        emit(result)
    }.flowOn(Dispatchers.Default)

    private companion object {
        const val TOLERANCE = 24
    }
}
