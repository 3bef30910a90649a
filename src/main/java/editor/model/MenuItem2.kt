/*
 * Holds one menu entry's icon and name values, an optional type, selected icon and draw type, and
 * a selection flag, all compared by value. Selection changes only by building a new item: the
 * instance withSelected delegates to the companion version, which copies the other five fields.
 */
package editor.model

class MenuItem2(
    val icon: Int,
    val name: Int,
    val type: MenuItemType? = null,
    val selectedIcon: Int? = null,
    val selected: Boolean = false,
    val menuDrawType: MenuDrawType? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItem2) return false

        if (icon != other.icon) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (selectedIcon != other.selectedIcon) return false
        if (selected != other.selected) return false
        return menuDrawType == other.menuDrawType
    }

    /**
     * Starts from icon and adds name directly. Each nullable field counts as 0 when null, and each
     * step is 31 * result + value.
     */
    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + name
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (selectedIcon?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        result = 31 * result + (menuDrawType?.hashCode() ?: 0)
        return result
    }

    /** This item with its selection set to [selected]. */
    fun withSelected(selected: Boolean): MenuItem2 = withSelected(this, selected)

    override fun toString(): String {
        return "MenuItem(icon=$icon, name=$name, type=$type, selectedIcon=$selectedIcon," +
                " isSelected=$selected, menuDrawType=$menuDrawType)"
    }

    companion object {
        /**
         * The argument order matches the constructor: icon, name, type and selectedIcon, then the
         * new selected value, then menuDrawType.
         */
        fun withSelected(menuItem: MenuItem2, selected: Boolean): MenuItem2 {
            return MenuItem2(
                menuItem.icon, menuItem.name, menuItem.type,
                menuItem.selectedIcon, selected, menuItem.menuDrawType
            )
        }
    }
}
