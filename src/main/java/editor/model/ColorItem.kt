package editor.model

/**
 * A swatch: its thumbnail and colour resources. type 1 clears, type 2 opens the colour picker.
 */
data class ColorItem(
    val id: Int,
    val resIdThumb: Int,
    val resIdColor: Int,
    val isSelected: Boolean = false,
    val type: Int = 0
) {
    /** The resources under the adapters' other names. */
    val color: Int
        get() = resIdColor
    val imageRes: Int
        get() = resIdThumb
}
