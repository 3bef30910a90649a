package model

/**
 * One intro slide: its picture, title and text, whether it shows its own next button ([isVisible]) and
 * whether it is kept ([page1Enabled]). A slide with [adSlot] >= 0 holds the full-screen native ad
 * registered at that place instead.
 */
data class PageItem(
    val imageRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val isVisible: Boolean,
    val page1Enabled: Boolean,
    val adSlot: Int = -1,
) {
    val isShown: Boolean get() = page1Enabled
}
