package ads.config

import com.google.gson.annotations.SerializedName

/**
 * Ad Config
 */
class AppAdConfig (
    @SerializedName("ad_id_appopen") val adIdAppOpen: String? = "",
    @SerializedName("ad_id_inter") val adIdInter: String? = "",
    @SerializedName("is_show_app_open") val isShowAppOpen: Boolean? = false,
    @SerializedName("is_show_inter") val isShowInter: Boolean? = true,
    @SerializedName("max_loading_time") val maxLoadingTime: Long = 25,
    @SerializedName("appopen_rate") val appOpenRate: Int = 1
)
