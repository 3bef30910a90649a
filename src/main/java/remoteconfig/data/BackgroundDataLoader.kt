/*
 * Loads background records at most once per remote version. It compares the version saved under
 * VERSION_UPDATE_OLD_DATA_BACKGROUND with RemoteConfigHelper's current one, then either replays
 * the cached DATA_BACKGROUND string or fetches, caches and marks the new version. Data reaches the
 * view model through applyBackgroundData in a launched Dispatchers.IO coroutine, so load returns
 * before the data is applied.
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

class BackgroundDataLoader(private val viewModel: RemoteConfigRepository) {
    suspend fun load() {
        try {
            val context = viewModel.context
            // A missing CODE_BACKGROUND falls back to a fixed default, and the code becomes the
            // filter (type,eq,code), so only records of that type match.
            val codeBackground = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("CODE_BACKGROUND", null) ?: "https://github.com/"
            val whereGroup = "(type,eq,$codeBackground)"
            val serviceBackground =
                RemoteDataRepository(RemoteConfigHelper.createApiService(context))
            val tableIdBackground = RemoteConfigHelper.getTableId(context)
            val baseIdBackground = RemoteConfigHelper.getBaseId(context)
            val versionUpdateOldData = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("VERSION_UPDATE_OLD_DATA_BACKGROUND", null) ?: ""
            val versionUpdateNewData = RemoteConfigHelper.getVersionUpdateData(context)

            // Example: saved 3 and current 3 replays the cache, while saved 3 and current 4
            // fetches again.
            if (versionUpdateOldData == versionUpdateNewData) {
                Log.e("kh456", "Load from local background")

                val localDataBackground = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                    .getString("DATA_BACKGROUND", null)
                localDataBackground?.let {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.applyBackgroundData(it)
                    }
                }
            } else {
                // If this call throws, the catch below runs before anything is stored, so the old
                // version stays and the next load retries.
                val dataBackground =
                    serviceBackground.fetchRecords(baseIdBackground, tableIdBackground, "type,data", whereGroup, 1)

                context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit {
                    putString("DATA_BACKGROUND", dataBackground)
                }

                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.applyBackgroundData(dataBackground)
                }

                // Saved after caching, so the version only marks data that is already stored.
                context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit {
                    putString("VERSION_UPDATE_OLD_DATA_BACKGROUND", versionUpdateNewData)
                }

                Log.e(
                    "kh456",
                    "Update data new version background: $versionUpdateNewData, old version: $versionUpdateOldData"
                )
                Log.e("kh456", ("DATA: $dataBackground"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
