package logo.view.background

import android.graphics.Bitmap
import android.graphics.Color
import app.layers.BackgroundType

/**
 * The background layer's state: what it draws (type), its picture, its colours (color1 and color2
 * give a two-colour fill), blur radius, alpha 0..1 and the look-up name it came from.
 */
data class BackgroundConfig(
    val bitmap: Bitmap? = null,
    val type: BackgroundType = BackgroundType.NONE,
    val color1: Int = 0,
    val color2: Int = 0,
    val color: Int = Color.WHITE,
    val angle: Float = 0f,
    val blur: Float = 25f,
    val alpha: Float = 1f,
    val lut: String? = null
) {
    val colors: List<Int>
        get() = listOf(color1, color2)

    /** A copy with a new picture, colour, second (gradient) colour and type. */
    fun copy(bitmap: Bitmap?, color: Int, gradientColor: Int, type: BackgroundType): BackgroundConfig =
        copy(bitmap = bitmap, type = type, color = color, color2 = gradientColor)
}
