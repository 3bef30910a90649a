package ads.request

/**
 * The preload part of an app-open resume config: the ad id to keep loaded, whether it is shown, and how
 * many ads to keep (null when the config names none).
 */
data class AdRequestConfig(
    val adID: String,
    val isShow: Boolean,
    val loadAt: Int?,
)
