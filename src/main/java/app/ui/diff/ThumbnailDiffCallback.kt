package app.ui.diff

import androidx.recyclerview.widget.DiffUtil
import model.FrameItem

/** FrameItems are the same item when their imageUrls match. */
class ThumbnailDiffCallback : DiffUtil.ItemCallback<FrameItem>() {
    override fun areItemsTheSame(oldItem: FrameItem, newItem: FrameItem): Boolean = oldItem.imageUrl == newItem.imageUrl

    override fun areContentsTheSame(oldItem: FrameItem, newItem: FrameItem): Boolean = oldItem == newItem
}
