package app.config

import com.google.gson.annotations.SerializedName

/** The key of the interstitial interval config; nullable, so callers fall back to "ad_config_all". */
data class InterKey(
    @SerializedName("key_ad_config_all") val keyAdConfigAll: String? = null,
)
