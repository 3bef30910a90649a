package app.camera

/** Collage layout, stored by ordinal under VALUE_COLLAGE; the stored default 7 is NONE (collage off). */
enum class CollageMode {
    SQUARE, TWO_HORIZONTAL, TWO_VERTICAL, GRID_2_2, THREE_VERTICAL, THREE_HORIZONTAL, GRID_3_3, NONE
}
