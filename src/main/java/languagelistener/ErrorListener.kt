package languagelistener

import app.language.LanguageViewModel
import com.obvero.ui.language.LanguageSettingActivity
import model.ItemKey

/**
 * The language settings' list, by [kind]: 0 the view model's rows are shown in the adapter; 1 a tapped
 * row goes to the view model (open a language, select a language or a variant).
 */
class ErrorListener(private val activity: LanguageSettingActivity, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.adapter.value.submitList(value as List<ItemKey>?)
            else -> (activity.getViewModel() as LanguageViewModel).handleModel(value as ItemKey)
        }
    }
}
