/*
 * Holds the app-open resume ad settings from JSON and turns them into a ResumeModel, with the
 * nested request settings taken from preload. Missing strings become empty and missing flags
 * false.
 */
package ads.config

import ads.model.AdPlacementConfig
import ads.request.AdRequestConfig
import app.resume.ResumeModel
import com.google.gson.annotations.SerializedName

data class RemoteConfigAdAppopenResumeModel(
   @SerializedName("ad_name")
   val adName: String?,
   @SerializedName("ad_id")
   val adId: String?,
   @SerializedName("is_show")
   val isShow: Boolean?,
   @SerializedName("preload")
   val preload: AdPlacementConfig?,
) {
  fun toAppOpenResume() = ResumeModel(
     adId = adId.orEmpty(),
     adName = adName.orEmpty(),
     isShowed = isShow ?: false,
     adConfig = with(preload) {
        // Inside with, this is preload and may be null, so loadAt stays null when preload or its
        // maxPreload is absent.
        AdRequestConfig(
           adID = this?.adId.orEmpty(),
           isShow = this?.isShow == true,
           loadAt = this?.maxPreload
        )
     }
  )
}
