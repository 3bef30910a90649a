/*
 * Maps the is_use, ad_id and load_at JSON keys to nullable fields, with usage defaulting to true.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class IntroFanConfig(
   @SerializedName("is_use")
   val isUse: Boolean? = true,
   @SerializedName("ad_id")
   val adId: String? = "",
   @SerializedName("load_at")
   val loadAt: AdPlacement? = null,
)
