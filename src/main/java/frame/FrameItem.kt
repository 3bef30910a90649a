package frame

/** A collage frame of the catalogue, as the editor screen names it. */
typealias FrameItem = model.FrameItem
