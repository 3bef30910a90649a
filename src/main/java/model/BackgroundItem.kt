package model

/**
 * A background picture of the catalogue: its address.
 */
data class BackgroundItem(
    val id: Int = 0,
    val url: String = ""
)
