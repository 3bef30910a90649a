package app.ui.diff

import androidx.recyclerview.widget.DiffUtil
import model.CollageItem

/** CollageItems are the same item when their ids match. */
class TextOptionDiffCallback : DiffUtil.ItemCallback<CollageItem>() {
    override fun areItemsTheSame(oldItem: CollageItem, newItem: CollageItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CollageItem, newItem: CollageItem): Boolean = oldItem == newItem
}
