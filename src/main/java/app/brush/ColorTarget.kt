package app.brush

/**
 * Which text colour a picked colour goes to.
 */
enum class ColorTarget {
    TEXT_COLOR, TEXT_SHADOW_COLOR, STROKE_COLOR
}
