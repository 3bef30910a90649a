package app.editor.ratio

/**
 * Canvas ratios of the background editor; value is width over height, 0 for the photo's own.
 */
enum class AspectRatio(val value: Float) {
    ORIGINAL(0f),
    RATIO_1_1(1f),
    RATIO_2_3(2f / 3f),
    RATIO_3_4(3f / 4f),
    RATIO_4_3(4f / 3f),
    RATIO_9_16(9f / 16f),
    RATIO_16_9(16f / 9f)
}
