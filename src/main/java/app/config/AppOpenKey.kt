package app.config

import com.google.gson.annotations.SerializedName

/** The app-open resume key; nullable, so callers fall back to the default name. */
data class AppOpenKey(
    @SerializedName("key_ad_appopen_resume") val keyAdAppopenResume: String? = null,
)
