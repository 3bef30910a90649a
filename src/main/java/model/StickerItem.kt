package model

/**
 * A sticker (or background picture) of the catalogue: its picture's address.
 */
data class StickerItem(
    val id: Int = 0,
    val url: String = ""
)
