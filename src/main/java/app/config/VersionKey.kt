package app.config

import com.google.gson.annotations.SerializedName

/** The key of the app-update config; nullable, so callers fall back to "version_update". */
data class VersionKey(
    @SerializedName("key_version_update") val keyVersionUpdate: String? = null,
)
