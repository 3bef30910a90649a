/*
 * Holds collapsible native ad settings from JSON, and toCollapseConfig flattens the nested native
 * AdConfig together with the close button options into one NativeCollapseConfig. Each absent value
 * gets a default: empty strings, false flags, and zero counts and delays.
 */
package ads.config

import ads.collapse.CollapsePosition
import ads.model.ClosePosition
import ads.nativead.NativeCollapseConfig
import com.google.gson.annotations.SerializedName

data class RemoteConfigAdNativeCollap(
   @SerializedName("showBtnClose")
   val showBtnClose: Boolean?,
   @SerializedName("delayShowBtn")
   val delayShowBtn: Int?,
   @SerializedName("closePosition")
   val closePosition: ClosePosition?,
   @SerializedName("native")
   val native: AdConfig?,
   @SerializedName("banner")
   val banner: RemoteConfigAdBannerModel? = null,
) {
   /**
    * Because native may be null, each value read from it goes through a safe call, so a missing
    * native block gives an empty adID, false reload flags and a maxPreload of 0.
    */
   fun toCollapseConfig() = NativeCollapseConfig(
      adID = native?.adId.orEmpty(),
      name = native?.adName.orEmpty(),
      isReloadAfterResume = native?.isReloadWhenResume == true,
      isReloadAfterVideoEnd = native?.isReloadWhenVideoEnd == true,
      timeReloadIfNotVideo = native?.reloadTimeWhenNotVideo ?: 0,
      maxPreload = native?.maxPreload ?: 0,
      isShowBtnClose = showBtnClose == true,
      delayShowBtnClose = delayShowBtn ?: 0,
      // Unset or any other position falls back to the top right corner
      closePosition = when (closePosition) {
         // Only these three positions are mapped by name, so a null closePosition or TOP_RIGHT
         // both give CollapsePosition.TOP_RIGHT.
         ClosePosition.TOP_LEFT -> CollapsePosition.TOP_LEFT
         ClosePosition.BOTTOM_LEFT -> CollapsePosition.BOTTOM_LEFT
         ClosePosition.BOTTOM_RIGHT -> CollapsePosition.BOTTOM_RIGHT
         else -> CollapsePosition.TOP_RIGHT
      }
   )
}
