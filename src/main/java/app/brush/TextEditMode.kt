package app.brush

/**
 * Which text value a picked colour or level goes to: the text colour, its opacity, its shadow colour.
 */
enum class TextEditMode {
    COLOR, OPACITY, SHADOW
}
