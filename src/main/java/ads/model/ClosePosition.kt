package ads.model

/** The corner a close or next button sits in. */
enum class ClosePosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
}
