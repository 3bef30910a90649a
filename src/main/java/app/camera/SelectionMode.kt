package app.camera

/** Focus mode, stored by ordinal under VALUE_FOCUS (0 = NONE); one card each on the focus panel. */
enum class SelectionMode {
    NONE, AUTO, OBJECT, FACE, BACKGROUND
}
