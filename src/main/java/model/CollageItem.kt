package model

/**
 * A collage category of the catalogue and its frames.
 */
data class CollageItem(
    val id: Int = 0,
    val name: String = "",
    val title: String = "",
    val isSelected: Boolean = false,
    val items: List<FrameItem> = emptyList()
)
