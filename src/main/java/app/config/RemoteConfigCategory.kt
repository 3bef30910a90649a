/*
 * Gson maps the three JSON keys named in the annotations onto nullable strings, and a key missing
 * from the JSON leaves null.
 */
package app.config

data class RemoteConfigCategory(

    @com.google.gson.annotations.SerializedName("noco_api_url_category")
    val nocoApiUrlCategory: String?,

    @com.google.gson.annotations.SerializedName("noco_api_key_category")
    val nocoApiKeyCategory: String?,

    @com.google.gson.annotations.SerializedName("noco_api_token_category")
    val nocoApiTokenCategory: String?,
)
