/*
 * Holds one preloaded ad's settings, with show and buffer defaults.
 */
package ads.preload

data class InterPreloadModel(
    val id: String,
    val adName: String,
    val isShowNextActivityBeforeAd: Boolean,
    val isShow: Boolean = true,
    val bufferSize: Int? = null
)
