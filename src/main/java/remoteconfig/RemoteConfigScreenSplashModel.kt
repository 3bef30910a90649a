/*
 * Splash screen settings read from JSON by Gson. They pick the layout and the next screen, and
 * whether banner, in-screen or full-screen ads show and after what delays. They also set the
 * timeouts that apply while a native ad is shown.
 */
package remoteconfig

import adtype.AdType
import com.google.gson.annotations.SerializedName as SerializedKey

data class RemoteConfigScreenSplashModel(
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
    @field:SerializedKey("is_show_banner_splash")
    val isShowBannerSplash: Boolean?,
    @field:SerializedKey("banner_splash_show_delay_time")
    val bannerSplashShowDelayTime: Long?,
    @field:SerializedKey("inscreen_ad_type")
    val inscreenAdType: String?,
    @field:SerializedKey("inscreen_ad_show_delay_time")
    val inscreenAdShowDelayTime: Long?,
    @field:SerializedKey("is_preload_language_screen")
    val isPreloadLanguageScreen: Boolean?,
    @field:SerializedKey("is_use_text_animate")
    val isUseTextAnimate: Boolean? = null,
    @field:SerializedKey("screenVersion")
    val screenVersion: AdVersion? = null,
    @field:SerializedKey("fullScreenAdType")
    val fullScreenAdType: AdType?,
    @field:SerializedKey("interDelayShowWhenShowNative")
    val interDelayShowWhenShowNative: Int?,
    @field:SerializedKey("interTimeoutWhenShowNative")
    val interTimeoutWhenShowNative: Int?,
    @field:SerializedKey("timeoutNextScreenWhenShowNative")
    val timeoutNextScreenWhenShowNative: Int?,
)
