/*
 * List adapter for the grid overlay choices. Each row shows its title string resource, has a card
 * stroke of width 2 when selected and 0 otherwise, and reports taps through onItemClick.
 */
package gridadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GridOptionBinding
import base.BaseListAdapter
import base.BaseViewHolder
import cards.ItemDiffCallback
import grid.GridItem
import utils.ViewUtils

/** The grid overlay choices of the camera screens; the selected one has a stroke. */
class GridAdapter : BaseListAdapter<GridItem>(ItemDiffCallback<GridItem>(16)) {

    /**
     * Defaults to a no-op, so taps before a handler is assigned are ignored.
     */
    var onItemClick: (GridItem) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GridViewHolder(GridOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class GridViewHolder(private val binding: GridOptionBinding) : BaseViewHolder<GridItem>(binding) {
        override fun bind(item: GridItem) {
            currentItem = item
            binding.title.setText(item.id)
            binding.card.strokeWidth = if (item.selected) 2 else 0
            // Set again on each bind, so a recycled card reports the item it now shows rather than
            // an earlier one.
            ViewUtils.setOnClick(binding.card) { onItemClick(item) }
        }
    }
}
