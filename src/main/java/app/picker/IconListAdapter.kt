package app.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBinding
import base.BaseListAdapter
import base.BaseViewHolder
import edit.EditMode
import editor.tools.BadgeItem
import utils.setOnClick

/**
 * The text editor's tool bar: one icon per tool; a tap selects it and reports its EditMode.
 */
class IconListAdapter : BaseListAdapter<BadgeItem>(DIFF) {

    var listener: (EditMode) -> Unit = {}

    /** The tool bar's owner, for the tap handler that opens a tool's panel. */
    var clickHandler: app.brush.ParentHolder? = null

    /** Shows items, keeping the tool that is selected now. */
    fun updateIcons(items: List<BadgeItem>) {
        val selected = currentList.firstOrNull { it.selected }?.mode
        submitList(items.map { it.copy(selected = it.mode == selected) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        IconViewHolder(this, ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class IconViewHolder(
        private val adapter: IconListAdapter,
        private val binding: ItemBinding,
    ) : BaseViewHolder<BadgeItem>(binding) {
        override fun bind(item: BadgeItem) {
            currentItem = item
            binding.image.setImageResource(if (item.selected) item.selectedIconRes else item.iconRes)
            binding.label.text = item.label
            binding.root.setOnClick {
                adapter.submitList(adapter.currentList.map { it.copy(selected = it.id == item.id) })
                adapter.listener(item.mode)
            }
        }
    }

    /** Base for objects that keep the tool bar's owner. */
    open class Defaults

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<BadgeItem>() {
            override fun areItemsTheSame(oldItem: BadgeItem, newItem: BadgeItem) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: BadgeItem, newItem: BadgeItem) = oldItem == newItem
        }
    }
}
