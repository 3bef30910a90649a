package app.component

/** How a template's photo slot shows its picture; NONE when the slot has no picture. */
enum class ImageMode {
    NONE, FILL, FIT
}
