package style

import android.graphics.Color
import android.graphics.Paint

/**
 * The look of a text layer. Colours are ARGB ints, opacity and shadowAlpha run 0..255, rotation is
 * in degrees and spacing is a letter-spacing in ems.
 */
data class TextStyle(
    var text: String = "",
    val paletteKey: String = "",
    val fontIndex: Int = 0,
    val textColor: Int = Color.WHITE,
    val isBold: Boolean = false,
    val isItalic: Boolean = false,
    val isUnderline: Boolean = false,
    val align: Paint.Align = Paint.Align.CENTER,
    val rotation: Int = 0,
    val textOpacity: Int = 255,
    val spacing: Float = 0f,
    val shadowColor: Int = 0,
    val shadowRadius: Float = 0f,
    val shadowSize: Float = 2f,
    val shadowDx: Float = 0f,
    val shadowDy: Float = 0f,
    val shadowSpread: Float = 0f,
    val shadowAlpha: Int = 255,
    val strokeColor: Int = 0,
    val strokeWidth: Float = 0f,
    val shadowEnabled: Boolean = false
) {
    // The text panel handler's readings: the outline, the italic flag and the opacity (0..1).
    val outlineEnabled: Boolean
        get() = strokeWidth > 0f
    val italic: Boolean
        get() = isItalic
    val progress: Float
        get() = textOpacity / 255f

    /** A copy with italic and underline set, under the text panel handler's names. */
    fun copy(italic: Boolean, underline: Boolean): TextStyle = copy(isItalic = italic, isUnderline = underline)
}
