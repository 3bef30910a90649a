package adconfig

import com.google.gson.annotations.SerializedName

/** App-update screen keys, each nullable; a missing one falls back to the default key name at use. */
data class AppUpdateItem(
    @SerializedName("key_screen_app_update") val screenKey: String? = null,
    @SerializedName("key_ad_native_app_update") val nativeAdKey: String? = null,
)
