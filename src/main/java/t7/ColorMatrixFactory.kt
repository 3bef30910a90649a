package t7

import android.graphics.ColorMatrix

/**
 * A finished preset matrix.
 */
class ColorFilterPreset(@JvmField val matrix: ColorMatrix)

/**
 * Builds the colour matrices of the filter presets.
 */
object ColorMatrixFactory {

    /** 0 gives grey, 1 leaves the colours, above 1 strengthens them. */
    @JvmStatic
    fun saturation(value: Float): ColorMatrix = ColorMatrix().apply { setSaturation(value) }

    /** The matrices applied one after the other, in the order given. */
    @JvmStatic
    fun combine(vararg matrices: ColorMatrix): ColorFilterPreset {
        val result = ColorMatrix()
        for (matrix in matrices) result.postConcat(matrix)
        return ColorFilterPreset(result)
    }

    /** Scales each channel and adds an offset on the 0..255 scale. */
    @JvmStatic
    fun tone(red: Float, green: Float, blue: Float, offset: Float): ColorMatrix = ColorMatrix(
        floatArrayOf(
            red, 0f, 0f, 0f, offset,
            0f, green, 0f, 0f, offset,
            0f, 0f, blue, 0f, offset,
            0f, 0f, 0f, 1f, 0f
        )
    )
}
