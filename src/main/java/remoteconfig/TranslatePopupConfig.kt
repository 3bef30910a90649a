/*
 * On/off switch and delay for the translate popup, read from JSON by Gson.
 */
package remoteconfig

import com.google.gson.annotations.SerializedName as SerializedKey

data class TranslatePopupConfig(
    @field:SerializedKey("is_use")
    val isUse: Boolean?,
   @field:SerializedKey("delay_time")
    val delayTime: Int?,
)
