package ads.config

import ads.model.AdPlacementConfig
import ads.preload.InterPreloadModel
import com.google.gson.annotations.SerializedName

/**
 * Some parameters lack defaults, so there is no no-arg constructor; when Gson parses this, absent
 * keys become null, including adMode.
 */
data class RemoteConfigAdInterModel(
   @SerializedName("ad_name")
   val adName: String?,
   @SerializedName("ad_id")
   val adId: String?,
   @SerializedName("is_show")
   val isShow: Boolean?,
   @SerializedName("ad_mode")
   val adMode: String? = "load_and_show",
   @SerializedName("is_preload_first_time")
   var isPreloadFirstTime: Boolean? = false,
   @SerializedName("is_preload_after_show_ad")
   var isPreloadAfterShowAd: Boolean? = false,
   @SerializedName("is_show_next_activity_before_ad")
   var isShowNextActivityBeforeAd: Boolean?,
   @SerializedName("fan")
   val fan: IntroFanConfig? = null,
   @SerializedName("nativeAfter")
   val nativeAfter: String? = null,
   @SerializedName("preload")
   val preload: AdPlacementConfig? = null,
   /** Covers the screen with the loading dialog before an ad loaded on the spot (intro). */
   @SerializedName("loading_enabled")
   val loadingEnabled: Boolean? = null,
   /** Loads the next ad once one loaded on the spot has closed (intro). */
   @SerializedName("reload_enabled")
   val reloadEnabled: Boolean? = null,
) {
   /**
    * The ad id comes from preload, not the top-level adId, so a missing preload gives an empty id;
    * null flags become false.
    */
   fun toInterAdConfig() = InterPreloadModel(
      id = preload?.adId.orEmpty(),
      adName = adName.orEmpty(),
      isShowNextActivityBeforeAd = isShowNextActivityBeforeAd == true,
      isShow = isShow ?: false,
      bufferSize = preload?.maxPreload
   )
}
