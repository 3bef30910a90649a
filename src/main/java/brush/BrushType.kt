package brush

/**
 * How a stroke is drawn: a plain path, a dashed path, or bitmaps stamped along the finger.
 */
enum class BrushType {
    BRUSH_NORMAL,
    BRUSH_NORMAL_DASHED_LINE,
    BRUSH_BITMAP
}
