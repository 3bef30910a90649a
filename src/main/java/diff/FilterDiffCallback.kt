package diff

import androidx.recyclerview.widget.DiffUtil
import editor.model.FilterModel

/** Filter presets are the same item when their ids match. */
class FilterDiffCallback : DiffUtil.ItemCallback<FilterModel>() {
    override fun areItemsTheSame(oldItem: FilterModel, newItem: FilterModel): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FilterModel, newItem: FilterModel): Boolean = oldItem == newItem
}
