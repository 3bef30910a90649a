package update

import com.google.gson.annotations.SerializedName

/**
 * The app update in Remote Config ("version_update"): the store URL, the latest version, and the
 * versions (comma separated) whose update is ignored, forced or optional. Absent keys read as "".
 */
class UpdateInfo(
    @SerializedName("updateUrl") private val url: String? = null,
    @SerializedName("latestVersion") private val latest: String? = null,
    @SerializedName("ignoredVersions") private val ignored: String? = null,
    @SerializedName("forcedVersions") private val forced: String? = null,
    @SerializedName("optionalVersions") private val optional: String? = null,
) {
    fun updateUrl(): String = url.orEmpty()

    fun latestVersion(): String = latest.orEmpty()

    fun ignoredVersions(): String = ignored.orEmpty()

    fun forcedVersions(): String = forced.orEmpty()

    fun optionalVersions(): String = optional.orEmpty()
}
