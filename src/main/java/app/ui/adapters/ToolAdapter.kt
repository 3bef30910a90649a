/*
 * Shows menu tools as rows with an icon and a name, using the template layout for every row when
 * typeFunction is "TEMPLATE" and the plain item layout otherwise. Both holders attach one click
 * handler when they are created, and it reads currentItem at tap time, so a recycled holder acts
 * on whatever item it shows. onClickAction does nothing until the caller sets it.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding
import app.ui.binding.TemplateBinding
import base.BaseListAdapter
import base.BaseViewHolder
import cards.ItemDiffCallback
import editor.model.MenuItem2
import utils.setOnClick

class ToolAdapter(val typeFunction: String) :
    BaseListAdapter<MenuItem2>(diffCallback = DIFF_CALLBACK) {

    var onClickAction: ((MenuItem2) -> Unit) = {}
    val onLongClickAction: ((MenuItem2) -> Unit) = {}

    class ItemHolder(
        private val adapter: ToolAdapter,
        private val binding: ItemBinding,
    ) : BaseViewHolder<MenuItem2>(binding) {

        override fun bind(item: MenuItem2) = with(binding) {
            this@ItemHolder.currentItem = item
            image.setImageResource(item.icon)
            label.setText(item.name)
        }

        /** The bound item, as the row's click action reads it. */
        val type: Any?
            get() = currentItem

        companion object {
            const val viewType = 0
        }

        init {
            // A tap before the first bind finds currentItem null and is ignored.
            binding.root.setOnClick { currentItem?.let { adapter.onClickAction(it) } }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The choice depends only on typeFunction and never on position, so one adapter never
        // mixes the two layouts.
        return if (typeFunction == "TEMPLATE") {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than 1 falls back to the plain item layout.
        return if (viewType == 1) {
            val binding = TemplateBinding.inflate(inflater, parent, false)
            TemplateHolder(this, binding)
        } else {
            val binding = ItemBinding.inflate(inflater, parent, false)
            ItemHolder(this, binding)
        }
    }

    class TemplateHolder(
        private val adapter: ToolAdapter,
        private val binding: TemplateBinding,
    ) : BaseViewHolder<MenuItem2>(binding) {

        override fun bind(item: MenuItem2): Unit = with(binding) {
            this@TemplateHolder.currentItem = item
            image.setImageResource(item.icon)
            binding.label.setText(item.name)
        }

        /** The bound item, as the row's click action reads it. */
        val type: Any?
            get() = currentItem

        companion object {
            const val viewType = 0
        }

        init {
            // This is the same click path as in ItemHolder: a tap passes the bound MenuItem2 to
            // onClickAction.
            binding.root.setOnClick { currentItem?.let { adapter.onClickAction(it) } }
        }
    }

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback<MenuItem2>(9)
    }
}
