/*
 * Maps banner ad JSON keys to nullable fields: name, id, show switch, and the timer reload switch
 * and interval.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class RemoteConfigAdBannerModel(
   @SerializedName("ad_name")
   val adName: String?,
   @SerializedName("ad_id")
   val adId: String?,
   @SerializedName("is_show")
   val isShow: Boolean?,
   @SerializedName("is_auto_reload_timer")
   val isAutoReloadTimer: Boolean?,
   @SerializedName("ad_reload_timer_interval")
   val adReloadTimerInterval: Long?,
)
