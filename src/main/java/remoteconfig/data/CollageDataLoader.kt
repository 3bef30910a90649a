/*
 * Keeps collage data in step with the remote version. CODE_COLLAGE, DATA_COLLAGE and
 * VERSION_UPDATE_OLD_DATA_COLLAGE live in the shared remote_config preferences, while the current
 * version comes from RemoteConfigHelper, so collage tracks its own last applied version against
 * the same source as the other kinds. A matching version replays the cache, and a different one
 * fetches, caches, applies and then stores the version.
 */
package remoteconfig.data

import android.content.Context
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.remoteconfig.RemoteConfigHelper
import app.remotedata.RemoteDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import viewmodel.RemoteConfigRepository

// Loader cho dữ liệu collage
class CollageDataLoader(private val viewModel: RemoteConfigRepository) {
    suspend fun load() {
        try {
            val context = viewModel.context
            val codeCollage = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("CODE_COLLAGE", null) ?: "https://github.com/"
            val whereGroup = "(type,eq,$codeCollage)"
            val serviceCollage =
                RemoteDataRepository(RemoteConfigHelper.createApiService(context))
            val tableIdCollage = RemoteConfigHelper.getTableId(context)
            val baseIdCollage = RemoteConfigHelper.getBaseId(context)
            val versionUpdateOldData = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("VERSION_UPDATE_OLD_DATA_COLLAGE", null) ?: ""
            val versionUpdateNewData = RemoteConfigHelper.getVersionUpdateData(context)

            // Equal versions mean the cached DATA_COLLAGE is still current, and a cache miss here
            // applies nothing until the version changes.
            if (versionUpdateOldData == versionUpdateNewData) {
                Log.e("kh456", "Load from local collage")

                val localDataCollage = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                    .getString("DATA_COLLAGE", null)
                if (localDataCollage != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.applyCollageData(localDataCollage)
                    }
                }
            } else {
                // Uses the same request shape as the other loaders: fields type and data, filtered
                // by the collage code, with 1 as the last argument.
                val dataCollage = serviceCollage.fetchRecords(
                    baseIdCollage,
                    tableIdCollage,
                    "type,data",
                    whereGroup,
                    1
                )

                context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit {
                    putString("DATA_COLLAGE", dataCollage)
                }

                // The apply runs in its own coroutine, so an exception thrown there is not caught
                // by this try block.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.applyCollageData(dataCollage)
                }

                // Written last, so a failed fetch never records the new version.
                context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit {
                    putString("VERSION_UPDATE_OLD_DATA_COLLAGE", versionUpdateNewData)
                }

                Log.e(
                    "kh456",
                    "Update data new version background: $versionUpdateNewData, old version: $versionUpdateOldData"
                )
                Log.e("kh456", ("DATA: $dataCollage"))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
