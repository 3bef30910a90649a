/*
 * Shows font names as a tappable list with one highlighted row. A tap marks that row selected by
 * resubmitting the whole list, scrolls to it, and then passes its position to binding. Selected
 * rows are drawn yellow and the others white.
 */
package app.picker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.ProgressItem
import app.ui.binding.TitleTextBinding
import base.BaseListAdapter
import base.BaseViewHolder
import utils.setOnClick

/**
 * The text editor's font list; a tap selects a font and reports its position through binding.
 */
class FontListAdapter : BaseListAdapter<ProgressItem>(DIFF) {

    /**
     * Set by the owner; while it is null, select still marks the row but does not scroll.
     */
    var recyclerView: RecyclerView? = null
    var binding: (Int) -> Unit = {}

    fun updateTitles(items: List<ProgressItem>) {
        submitList(items)
    }

    /** Marks the row at position selected and scrolls to it. */
    fun select(position: Int) {
        // Every item is copied so that only the row at position is selected; a position outside
        // the list leaves no row selected.
        submitList(currentList.mapIndexed { index, item -> item.copy(selected = index == position) })
        recyclerView?.scrollToPosition(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FontHolder(this, TitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class FontHolder(
        private val adapter: FontListAdapter,
        private val binding: TitleTextBinding,
    ) : BaseViewHolder<ProgressItem>(binding) {
        override fun bind(item: ProgressItem) {
            currentItem = item
            binding.title.text = item.text
            binding.title.setTextColor(if (item.selected) Color.YELLOW else Color.WHITE)
            binding.root.setOnClick {
                // The position is read at tap time because the row may have moved since bind;
                // NO_POSITION, as for a detached holder, makes the tap do nothing.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    adapter.select(position)
                    adapter.binding(position)
                }
            }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ProgressItem>() {
            // Rows are matched by font name, so a change in selection counts as a content change
            // and rebinds the row in place.
            override fun areItemsTheSame(oldItem: ProgressItem, newItem: ProgressItem) = oldItem.text == newItem.text
            override fun areContentsTheSame(oldItem: ProgressItem, newItem: ProgressItem) = oldItem == newItem
        }
    }
}
