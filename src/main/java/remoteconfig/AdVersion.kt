package remoteconfig

import com.google.gson.annotations.SerializedName

/** A screen config's version ("screenVersion"), written "ver1" or "ver2" like the ad configs' ad_ver. */
enum class AdVersion {
    @SerializedName(value = "ver1", alternate = ["VER_1"])
    VER_1,

    @SerializedName(value = "ver2", alternate = ["VER_2"])
    VER_2,
}
