package app.config

/**
 * All four fields are nullable, so callers must check each before use.
 */
data class RemoteConfigServerInfo(
    @I6.b_2("url") val url: String?,
    @I6.b_2("key_name") val keyName: String?,
    @I6.b_2("key_value") val keyValue: String?,
    @I6.b_2("client_code") val clientCode: String?
)
