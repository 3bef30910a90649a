package model

/**
 * One collage frame of the catalogue: the frame picture's address.
 */
data class FrameItem(
    val id: Int = 0,
    val imageUrl: String = ""
)
