package ads.collapse

/** The corner of a collapsible native ad that holds its close button. */
enum class CollapsePosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
