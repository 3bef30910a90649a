package diff

import androidx.recyclerview.widget.DiffUtil
import editor.model.ColorItem

/** Swatches are the same item when their ids match. */
class ImageChoiceDiffCallback : DiffUtil.ItemCallback<ColorItem>() {
    override fun areItemsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ColorItem, newItem: ColorItem): Boolean = oldItem == newItem
}
