package languagelistener

import android.view.View
import androidx.core.content.edit
import app.language.LanguageViewModel
import com.obvero.ui.language.LanguageSettingActivity

/**
 * The language settings' icons, by [kind]: 0 (done) saves the picked language (code and region name in
 * "data") and closes; 1 (back) closes without saving.
 */
class ClickListener(private val activity: LanguageSettingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) {
            val viewModel = activity.getViewModel() as LanguageViewModel
            val language = viewModel.findActiveItem()?.languageCode ?: "en"
            activity.getSharedPreferences("data", android.content.Context.MODE_PRIVATE).edit {
                putString("KEY_LANGUAGE", language)
                putString("KEY_REGION_NAME", viewModel.getSelectedName() ?: "")
            }
        }
        activity.finish()
    }
}
