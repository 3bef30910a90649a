package app.config

import com.google.gson.annotations.SerializedName

/**
 * The app-wide ad switch ("app_config"): whether the welcome-back screen may show, its title, and the app
 * versions ads are allowed for (allowedVersions) or withheld from (fallbackVersions). Absent keys stay null.
 */
data class AdListConfig(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("allowedVersions") val allowedVersions: List<String>? = null,
    @SerializedName("fallbackVersions") val fallbackVersions: List<String>? = null,
)
