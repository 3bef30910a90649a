/*
 * Syncs sticker data with the remote version using the STICKER keys in the remote_config
 * preferences. A matching saved version replays DATA_STICKER; otherwise records are fetched,
 * cached and applied, and the version is saved. Unlike the other two loaders, it logs only on the
 * cache path.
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

// Loader cho dữ liệu sticker
class StickerDataLoader(private val viewModel: RemoteConfigRepository) {
    suspend fun load() {
        try {
            val context = viewModel.context
            val codeSticker = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("CODE_STICKER", null) ?: "https://github.com/"
            // Falls back to a fixed code when CODE_STICKER is absent, and the filter then matches
            // only records whose type equals that code.
            val whereGroup = "(type,eq,$codeSticker)"
            val serviceSticker =
                RemoteDataRepository(RemoteConfigHelper.createApiService(context))
            val tableIdSticker = RemoteConfigHelper.getTableId(context)
            val baseIdSticker = RemoteConfigHelper.getBaseId(context)
            val versionUpdateOldData = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .getString("VERSION_UPDATE_OLD_DATA_STICKER", null) ?: ""
            val versionUpdateNewData = RemoteConfigHelper.getVersionUpdateData(context)

            // Example: saved 7 and current 8 skips the cache and fetches, and once 8 is saved, the
            // next load reads DATA_STICKER instead.
            if (versionUpdateOldData == versionUpdateNewData) {
                Log.e("kh456", "Load from local sticker")

                val localDataSticker = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                    .getString("DATA_STICKER", null)
                if (localDataSticker != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.applyStickerData(localDataSticker)
                    }
                }
            } else {
                val dataAiArt = serviceSticker.fetchRecords(
                    baseIdSticker,
                    tableIdSticker,
                    "type,data",
                    whereGroup,
                    1
                )

                // The KTX edit block uses apply by default, so these disk writes finish
                // asynchronously.
                context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit {
                    putString("DATA_STICKER", dataAiArt)
                }

                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.applyStickerData(dataAiArt)
                }

                // Reached only when fetchRecords returned, so a network failure leaves the old
                // version in place for a retry.
                context.getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit {
                    putString("VERSION_UPDATE_OLD_DATA_STICKER", versionUpdateNewData)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
