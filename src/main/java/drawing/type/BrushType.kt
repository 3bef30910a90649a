package drawing.type

/** The brush kinds, as the draw tool's handlers name them. */
typealias BrushType = brush.BrushType
