package diff

import androidx.recyclerview.widget.DiffUtil
import editor.model.Brush

/** Brushes are the same item when their ids match. */
class AssetImageDiffCallback : DiffUtil.ItemCallback<Brush>() {
    override fun areItemsTheSame(oldItem: Brush, newItem: Brush): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Brush, newItem: Brush): Boolean = oldItem == newItem
}
