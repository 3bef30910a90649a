package ui

import app.ui.adapters.EffectAdapter
import android.util.Log
import android.view.View
import editor.model.EditBackgroundModel
import editor.model.EditType

// Several click listeners merged into one class; kind selects the body
class ClickDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : View.OnClickListener {

    /**
     * first and second are cast according to kind, so passing the wrong pair throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {
            3 -> {
                val item = first as EditBackgroundModel
                val adapter = second as EffectAdapter
                // Blur only reacts to clicks once it is enabled
                if (item.canBlur || item.type != EditType.BLUR) {
                    // The listener is optional here; without a listener the click does nothing.
                    adapter.listener?.onItemSelected(item)
                }
            }
        }
    }
}
