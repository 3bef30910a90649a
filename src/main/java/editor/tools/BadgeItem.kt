package editor.tools

import edit.EditMode

/**
 * A text tool of the tool bar: its icons, label, selection and the EditMode it opens.
 */
data class BadgeItem(
    val id: Int,
    val iconRes: Int,
    val selectedIconRes: Int,
    val label: String,
    val selected: Boolean,
    val mode: EditMode
) {
    /** The label under the tap handler's name. */
    val name: String
        get() = label
}
