package remoteconfig.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import editor.model.Brush
import editor.model.ColorItem

/**
 * The draw panel's brushes and colour swatches.
 */
class BrushViewModel : ViewModel() {
    val brushs = MutableLiveData<List<Brush>>()
    val colors = MutableLiveData<List<ColorItem>>()
}
