package app.model

/**
 * A titled list row (a font name) and whether it is the chosen one.
 */
data class ProgressItem(
    val text: String,
    val selected: Boolean = false
)
