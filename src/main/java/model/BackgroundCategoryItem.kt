package model

/**
 * A background category of the catalogue and its pictures.
 */
data class BackgroundCategoryItem(
    val id: Int = 0,
    val name: String = "",
    val isSelected: Boolean = false,
    val items: List<BackgroundItem> = emptyList()
)
