package app.camera

/** Preview ratio, stored by ordinal under VALUE_RATIO (default 3 = FULL). */
enum class AspectRatio {
    RATIO_1_1, RATIO_4_3, RATIO_16_9, FULL
}
