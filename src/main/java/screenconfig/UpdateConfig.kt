package screenconfig

import com.google.gson.annotations.SerializedName

/** The update prompt's screen config ("screen_app_update"). */
class UpdateConfig(
    @SerializedName("screen_name") val screenName: String? = null,
)
