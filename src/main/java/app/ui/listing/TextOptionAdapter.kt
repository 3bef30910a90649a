/*
 * Lists CollageItems as title rows. bind writes the title, sends each tap to both callbacks, and
 * styles the row from the item's own isSelected flag: a dark title with the divider shown, or a
 * grey title with the divider hidden. To move the highlight, a caller must submit items whose
 * flags have changed, because bind never reads the selected field.
 */
package app.ui.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorPhotoCallback2
import androidx.core.content.ContextCompat
import base.BaseListAdapter
import base.BaseViewHolder
import app.ui.binding.GuidelineHeaderBinding
import app.ui.diff.TextOptionDiffCallback
import com.brilavo.superzoomcamera.R
import utils.setSafeOnClickListener
import model.CollageItem
import utils.hide
import utils.visible

class TextOptionAdapter : BaseListAdapter<CollageItem>(TextOptionDiffCallback()) {

    /**
     * First tap callback, also called by ActionDispatcher kind 0. When null, it is skipped.
     */
    var clickListener: EditorPhotoCallback2? = null

    /** The tap handler under the editor's other name. */
    var onItemClick: EditorPhotoCallback2?
        get() = clickListener
        set(value) { clickListener = value }

    /** The template panel's pick and tap handler. */
    var selected: CollageItem? = null
    /**
     * Second tap callback, run after clickListener on the same tap. Either one may be null
     * independently.
     */
    var listener: ((CollageItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = GuidelineHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return TextOptionViewHolder(binding)
    }

    inner class TextOptionViewHolder(
        private val binding: GuidelineHeaderBinding
    ) : BaseViewHolder<Any>(binding) {

        override fun bind(itemData: Any?) {
            // If the list holds any type other than CollageItem, this cast throws.
            val item = itemData as CollageItem
            currentItem = item
            val title = binding.title
            val divider = binding.divider
            title.text = item.title
            // Both callbacks are read at tap time, clickListener first, so a callback assigned
            // after binding still runs.
            binding.root.setSafeOnClickListener {
                clickListener?.invoke(item)
                listener?.invoke(item)
            }

            val context = binding.root.context
            // Views are reused for other rows, so both branches set the colour and divider. A
            // recycled row never keeps another item's styling.
            if (item.isSelected) {
                title.setTextColor(context.getColor(R.color.color_1A1A1A))
                divider.visible()
            } else {
                title.setTextColor(context.getColor(R.color.light_gray_text))
                divider.hide()
            }
        }
    }
}
