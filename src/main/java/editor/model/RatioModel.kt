/*
 * Describes one aspect-ratio choice with the image values for its unselected and selected looks
 * and whether it is selected, and compares all four fields by value.
 */
package editor.model

import app.editor.ratio.AspectRatio

class RatioModel(
    val ratio: AspectRatio,
    val imageUnselected: Int,
    val imageSelected: Int,
    val selected: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatioModel) return false

        if (ratio != other.ratio) return false
        if (imageUnselected != other.imageUnselected) return false
        if (imageSelected != other.imageSelected) return false
        return selected == other.selected
    }

    /**
     * Starts from the ratio's hash, then adds each int after multiplying the running result by 31.
     */
    override fun hashCode(): Int {
        var result = ratio.hashCode()
        result = 31 * result + imageUnselected
        result = 31 * result + imageSelected
        result = 31 * result + selected.hashCode()
        return result
    }

    override fun toString(): String {
        return "RatioModel(ratioCrop=$ratio, imageUnSelected=$imageUnselected," +
                " imageSelected=$imageSelected, isSelected=$selected)"
    }
}
