/*
 * Shows each saved file path as a thumbnail in a grid, with a progress view that stays until the
 * image load ends.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThumbnailCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import images.loadUrl
import utils.gone

/** The saved pictures (file paths) as a grid. */
class SaveAdapter : BaseListAdapter<String>(PathDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PathHolder(ThumbnailCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class PathHolder(private val binding: ThumbnailCardBinding) : BaseViewHolder<String>(binding) {
        override fun bind(item: String) {
            // Records the bound path on the base holder.
            currentItem = item
            // Both the success and the failure callback hide the progress view, so a failed load
            // does not leave it spinning.
            binding.image.loadUrl(item, { binding.progress.gone() }, { binding.progress.gone() })
        }
    }
}

/** Paths are the same picture when they are equal. */
class PathDiffCallback : DiffUtil.ItemCallback<String>() {
    /**
     * The path is both the identity and the content, so a changed path is treated as a removal
     * plus an insertion, never as an in-place update.
     */
    override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
}
