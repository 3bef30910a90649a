package grid

/** A row of the grid overlay list: [id] is its title's string resource. */
data class GridItem(val id: Int, val type: GridType, val selected: Boolean = false)
