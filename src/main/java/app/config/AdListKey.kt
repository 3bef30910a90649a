package app.config

import com.google.gson.annotations.SerializedName

/** The key of the app-wide ad switch (AdListConfig); nullable, so callers fall back to "app_config". */
data class AdListKey(
    @SerializedName("key_value") val keyValue: String? = null,
)
