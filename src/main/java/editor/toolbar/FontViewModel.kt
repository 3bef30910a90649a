package editor.toolbar

import android.graphics.Typeface
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.ProgressItem
import editor.tools.BadgeItem

/**
 * The text editor's tool bar items and font list, and the colour picked for the text.
 */
class FontViewModel : ViewModel() {
    val toolItems = MutableLiveData<List<BadgeItem>>()
    val toolTitles = MutableLiveData<List<ProgressItem>>()
    val selectedColor = MutableLiveData<Int>()

    fun loadToolItems(activity: FragmentActivity) {
        ToolItemsLoader(activity, this).load()
    }

    /** The fonts a text layer can use, in fontIndex order. */
    fun loadToolTitles(activity: FragmentActivity) {
        toolTitles.value = FONTS.keys.map { ProgressItem(it) }
    }

    companion object {
        val FONTS: Map<String, Typeface> = linkedMapOf(
            "Default" to Typeface.DEFAULT,
            "Sans" to Typeface.SANS_SERIF,
            "Serif" to Typeface.SERIF,
            "Mono" to Typeface.MONOSPACE
        )
    }
}
