package app.remotedata

import api.ApiService

/**
 * Reads catalogue records from the data API.
 */
class RemoteDataRepository(private val apiService: ApiService) {

    /**
     * The data of the first record that matches where, as JSON text ("" when none matches).
     */
    suspend fun fetchRecords(baseId: String, tableId: String, fields: String, where: String, limit: Int): String {
        val records = apiService.getRecords(baseId, tableId, fields, where, limit).getAsJsonArray("list")
        val data = records?.firstOrNull()?.asJsonObject?.get("data") ?: return ""
        return if (data.isJsonPrimitive) data.asString else data.toString()
    }
}
