package edit

/**
 * The text editor's tools, in the order of its tool bar; panels are chosen by ordinal.
 */
enum class EditMode {
    EDIT, FONT, SIZE, COLOR, ARC, STYLE, STROKE, ALIGN, SHADOW, OPACITY, ROTATION, SPACING
}
