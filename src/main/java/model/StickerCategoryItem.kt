package model

/**
 * A sticker or background category of the catalogue and its pictures.
 */
data class StickerCategoryItem(
    val id: Int = 0,
    val name: String = "",
    val isSelected: Boolean = false,
    val items: List<StickerItem> = emptyList()
)
