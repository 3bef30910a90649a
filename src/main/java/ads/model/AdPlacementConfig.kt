package ads.model

import com.google.gson.annotations.SerializedName

/**
 * The "preload" block of an ad config: the ad id the preloader keeps loaded, whether it is shown, how
 * many ads it keeps, and whether preloading is used at all. Absent keys stay null.
 */
data class AdPlacementConfig(
    @SerializedName("ad_id")
    val adId: String? = null,
    @SerializedName("is_show")
    val isShow: Boolean? = null,
    @SerializedName("max_preload")
    val maxPreload: Int? = null,
    @SerializedName("is_enable")
    val isEnabled: Boolean? = null,
)
