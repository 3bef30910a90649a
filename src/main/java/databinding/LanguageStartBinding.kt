/*
 * Binds the first-run language screen. inflate creates the layout detached from any parent and
 * fetches its four child views through required, which fails at once with the missing view's
 * resource name instead of building a binding with a null field.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.brilavo.superzoomcamera.R

/** The first-run language screen (activity_language_start): back, next, the language list and the ad's frame. */
class LanguageStartBinding(
    private val rootView: ConstraintLayout,
    val adContainer: FrameLayout,
    val btnBack: View,
    val btnNext: View,
    val languageList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LanguageStartBinding {
            val root = inflater.inflate(R.layout.activity_language_start, null, false) as ConstraintLayout
            return LanguageStartBinding(
                root,
                required(root, R.id.adContainer),
                required(root, R.id.btnBack),
                required(root, R.id.btnNext),
                required(root, R.id.languageList),
            )
        }

        /**
         * T is inferred from the constructor parameter each call fills, so a view of another class
         * fails with ClassCastException when the binding is built.
         */
        private fun <T : View> required(root: View, id: Int): T =
            root.findViewById(id) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
    }
}
