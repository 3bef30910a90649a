package viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorEvent
import com.google.gson.Gson
import kotlinx.coroutines.launch
import model.BackgroundCategoryItem
import model.CollageItem
import model.StickerCategoryItem
import remoteconfig.data.BackgroundDataLoader
import remoteconfig.data.CollageDataLoader
import remoteconfig.data.StickerDataLoader

/**
 * The editor's catalogue: collages, sticker categories and background categories, loaded from the
 * data API (or the copy cached in prefs) by the data loaders.
 */
class RemoteConfigRepository(val context: Context) : ViewModel() {
    val collages = MutableLiveData<List<CollageItem>>()
    val stickerCategories = MutableLiveData<List<StickerCategoryItem>>()
    val items = MutableLiveData<List<BackgroundCategoryItem>>()

    private val gson = Gson()

    /** The last pick of the background editor's template panel; the editor screen applies it. */
    val events = MutableLiveData<EditorEvent>()

    fun onEvent(event: EditorEvent) {
        events.value = event
    }

    fun loadCollages() {
        viewModelScope.launch { CollageDataLoader(this@RemoteConfigRepository).load() }
    }

    fun loadBackgrounds() {
        viewModelScope.launch { BackgroundDataLoader(this@RemoteConfigRepository).load() }
    }

    fun loadStickers() {
        viewModelScope.launch { StickerDataLoader(this@RemoteConfigRepository).load() }
    }

    fun applyCollageData(json: String) {
        collages.postValue(gson.fromJson(json, Array<CollageItem>::class.java)?.toList().orEmpty())
    }

    fun applyStickerData(json: String) {
        stickerCategories.postValue(gson.fromJson(json, Array<StickerCategoryItem>::class.java)?.toList().orEmpty())
    }

    fun applyBackgroundData(json: String) {
        items.postValue(gson.fromJson(json, Array<BackgroundCategoryItem>::class.java)?.toList().orEmpty())
    }
}
