package remoteconfig.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import editor.model.ColorItem

/**
 * The background editor's sticker and colour swatches.
 */
class StickerViewModel : ViewModel() {
    val stickers = MutableLiveData<List<ColorItem>>()
}
