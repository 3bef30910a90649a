package app.config

import com.google.gson.annotations.SerializedName

/**
 * Intro keys, each nullable; a missing one falls back to the default key name at use.
 */
data class IntroKey(
    @SerializedName("key_screen_intro") val keyScreenIntro: String? = null,
    @SerializedName("key_ad_native_intro") val keyAdNativeIntro: String? = null,
    @SerializedName("key_ad_native_intro_full") val keyAdNativeIntroFull: String? = null,
    @SerializedName("key_ad_inter_intro") val keyAdInterIntro: String? = null,
)
