package app.config

/**
 * Every field is nullable, so callers must handle a missing value.
 */
data class RemoteConfigCategory(

    @I6.b_2("noco_api_url_category")
    val nocoApiUrlCategory: String?,

    @I6.b_2("noco_api_key_category")
    val nocoApiKeyCategory: String?,

    @I6.b_2("noco_api_token_category")
    val nocoApiTokenCategory: String?,
)
