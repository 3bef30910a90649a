package api

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The catalogue data API (records of stickers, backgrounds and collages), built by RemoteConfigHelper. */
interface ApiService {

    /** The records of a table: {"list": [{"type": ..., "data": ...}, ...]}. */
    @GET("api/v1/db/data/noco/{baseId}/{tableId}")
    suspend fun getRecords(
        @Path("baseId") baseId: String,
        @Path("tableId") tableId: String,
        @Query("fields") fields: String,
        @Query("where") where: String,
        @Query("limit") limit: Int
    ): JsonObject
}
