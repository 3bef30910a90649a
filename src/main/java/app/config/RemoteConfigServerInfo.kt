/*
 * Gson target for a server-info JSON object: each of its four annotated keys fills one nullable
 * string, which is null when the key is absent.
 */
package app.config

data class RemoteConfigServerInfo(
    @com.google.gson.annotations.SerializedName("url") val url: String?,
    @com.google.gson.annotations.SerializedName("key_name") val keyName: String?,
    @com.google.gson.annotations.SerializedName("key_value") val keyValue: String?,
    @com.google.gson.annotations.SerializedName("client_code") val clientCode: String?
)
