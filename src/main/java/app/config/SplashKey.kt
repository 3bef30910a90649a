/*
 * Gson target holding six nullable strings read from splash-related JSON keys. Each property takes
 * the value under its annotated key, so a property can be renamed freely, but changing an
 * annotation changes which JSON key is read. Absent keys give null.
 */
package app.config

data class SplashKey(
    @com.google.gson.annotations.SerializedName("key_ad_native_splash") val keyAdNativeSplash: String?,
    @com.google.gson.annotations.SerializedName("key_screen_splash") val keyScreenSplash: String?,
    @com.google.gson.annotations.SerializedName("key_ad_splash") val keyAdSplash: String?,
    @com.google.gson.annotations.SerializedName("key_ad_banner_splash") val keyAdBannerSplash: String?,
    @com.google.gson.annotations.SerializedName("key_ad_inter_splash") val keyAdInterSplash: String?,
    @com.google.gson.annotations.SerializedName("key_ad_open_splash") val keyAdOpenSplash: String?,
)
