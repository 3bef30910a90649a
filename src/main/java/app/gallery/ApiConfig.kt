package app.gallery

import I6.b_2

/**
 * Every parameter has a default, so a no-argument constructor also exists on the JVM.
 */
class ApiConfig(
    @field:b_2("version_update_data") private val versionUpdateData: String = "",
    @field:b_2("noco_api_url") private val nocoApiUrl: String = "",
    @field:b_2("noco_api_key") private val nocoApiKey: String = "",
    @field:b_2("noco_api_token") private val nocoApiToken: String = "",
    @field:b_2("baseId") private val baseId: String = "",
    @field:b_2("tableId") private val tableId: String = "",
    @field:b_2("code_sticker") private val codeSticker: String = "",
    @field:b_2("code_background") private val codeBackground: String = "",
    @field:b_2("code_collage") private val codeCollage: String = "",
) {
    /**
     * The fields are private and are exposed only through these getters.
     */
    public fun getNocoApiKey(): String = nocoApiKey

    public fun getNocoApiToken(): String = nocoApiToken

    public fun getTableId(): String = tableId

    public fun getNocoApiUrl(): String = nocoApiUrl

    public fun getCodeSticker(): String = codeSticker

    public fun getCodeBackground(): String = codeBackground

    public fun getCodeCollage(): String = codeCollage

    public fun getVersionUpdateData(): String = versionUpdateData

    public fun getBaseId(): String = baseId
}
