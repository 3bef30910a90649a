package t7

import android.graphics.ColorMatrix

/** A colour filter matrix built from simpler ones. */
class FilterMatrix(@JvmField val matrix: ColorMatrix)

object ColorMatrixFactory {
    @JvmStatic
    fun saturation(value: Float): ColorMatrix = ColorMatrix().apply { setSaturation(value) }

    /** The three matrices applied one after another, first to last. */
    @JvmStatic
    fun combine(first: ColorMatrix, second: ColorMatrix, third: ColorMatrix): FilterMatrix {
        val result = ColorMatrix(first)
        result.postConcat(second)
        result.postConcat(third)
        return FilterMatrix(result)
    }
}
