package app.filter.model

/**
 * A group of colour presets.
 */
data class FilterCategory(
    val id: String,
    val name: String,
    val items: List<FilterItem>,
    val selected: Boolean = false
)
