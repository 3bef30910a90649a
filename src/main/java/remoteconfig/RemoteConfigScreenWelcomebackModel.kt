/*
 * Welcome-back screen settings mapped from JSON by Gson: layout, next screen, a not_show_screen
 * value and the full-screen ad type.
 */
package remoteconfig

import adtype.AdType
import com.google.gson.annotations.SerializedName as SerializedKey

data class RemoteConfigScreenWelcomebackModel(
    @field:SerializedKey("screen_name")
    val screenName: String?,
    @field:SerializedKey("is_show_012")
    val isShow012: Int?,
    @field:SerializedKey("is_hide_navi_menu")
    val isHideNaviMenu: Boolean?,
    @field:SerializedKey("layout_name")
    val layoutName: String?,
    @field:SerializedKey("next_screen_default")
    val nextScreenDefault: String?,
    @field:SerializedKey("not_show_screen")
    val notShowScreen: String?,
    @field:SerializedKey("ad_wcb_fullscreen_type")
    val adWcbFullscreenType: AdType?,
)
