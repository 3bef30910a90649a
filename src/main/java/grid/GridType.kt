package grid

/** Grid overlay, stored by ordinal under VALUE_GRID. */
enum class GridType {
    NONE, THREE_BY_THREE, FOUR_BY_TWO, CROSSHAIR, GOLDEN_RATIO_2, GOLDEN_RATIO_4, DIAGONAL, TRIANGLE_1, TRIANGLE_2, TRIANGLE_3
}
