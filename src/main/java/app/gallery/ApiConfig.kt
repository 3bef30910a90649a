/*
 * Holds remote configuration read by Gson: each private field is filled from the JSON key named in
 * its SerializedName annotation, and public getters expose the values read-only. Keys mix
 * snake_case and camelCase ("baseId", "tableId"), and each annotation must match the incoming key
 * exactly. Every field declares an empty-string default.
 */
package app.gallery

import com.google.gson.annotations.SerializedName

/**
 * The field: use-site target puts each annotation on the backing field, which is where Gson reads
 * it.
 */
class ApiConfig(
    @field:SerializedName("version_update_data") private val versionUpdateData: String = "",
    @field:SerializedName("noco_api_url") private val nocoApiUrl: String = "",
    @field:SerializedName("noco_api_key") private val nocoApiKey: String = "",
    @field:SerializedName("noco_api_token") private val nocoApiToken: String = "",
    @field:SerializedName("baseId") private val baseId: String = "",
    @field:SerializedName("tableId") private val tableId: String = "",
    @field:SerializedName("code_sticker") private val codeSticker: String = "",
    @field:SerializedName("code_background") private val codeBackground: String = "",
    @field:SerializedName("code_collage") private val codeCollage: String = "",
) {
    /**
     * Explicit Java-style getters stand in for Kotlin properties because the constructor
     * parameters are private.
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
