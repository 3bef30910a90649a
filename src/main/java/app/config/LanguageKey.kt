package app.config

import com.google.gson.annotations.SerializedName

/**
 * Language-screen keys, each nullable; a missing one falls back to the default key name at use.
 */
data class LanguageKey(
    @SerializedName("key_screen_language_start") val keyScreenLanguageStart: String? = null,
    @SerializedName("key_ad_native_language_bottom") val keyAdNativeLanguageBottom: String? = null,
)
