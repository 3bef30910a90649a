/*
 * Lists background categories as titled tabs whose look comes from each item's own isSelected
 * flag. Old and new lists are matched by id, so a category keeps its row when its name or flag
 * changes.
 */
package tools

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GuidelineHeaderBinding
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import model.BackgroundCategoryItem
import utils.hide
import utils.setSafeOnClickListener
import utils.visible

/**
 * The background categories as titles; the selected one is dark and underlined. A tap goes to
 * [onItemClick] and [listener].
 */
class ExportAdapter : BaseListAdapter<BackgroundCategoryItem>(BackgroundCategoryDiffCallback()) {

    var onItemClick: ((BackgroundCategoryItem) -> Unit)? = null
    var listener: ((BackgroundCategoryItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CategoryViewHolder(GuidelineHeaderBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class CategoryViewHolder(private val binding: GuidelineHeaderBinding) : BaseViewHolder<BackgroundCategoryItem>(binding) {
        override fun bind(item: BackgroundCategoryItem) {
            currentItem = item
            binding.title.text = item.name
            val context = binding.root.context
            // Both branches set both the colour and the divider, so a recycled row never keeps the
            // previous category's look.
            if (item.isSelected) {
                binding.title.setTextColor(context.getColor(R.color.color_1A1A1A))
                binding.divider.visible()
            } else {
                binding.title.setTextColor(context.getColor(R.color.light_gray_text))
                // hide sets GONE, so the underline takes no space in an unselected row.
                binding.divider.hide()
            }
            // Both listeners run on each tap, onItemClick first, and either may be null. A tap
            // within 500 ms of the last accepted one is dropped.
            binding.root.setSafeOnClickListener {
                onItemClick?.invoke(item)
                listener?.invoke(item)
            }
        }
    }
}

/** Categories are the same item when their ids match. */
class BackgroundCategoryDiffCallback : DiffUtil.ItemCallback<BackgroundCategoryItem>() {
    /**
     * Same id means the same row, so a changed name or flag is reported as a change to that row,
     * not as a removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: BackgroundCategoryItem, newItem: BackgroundCategoryItem): Boolean = oldItem.id == newItem.id

    /**
     * Whole-item equality decides whether the row is redrawn. This adapter never flips isSelected
     * itself, so a new selection needs a new list with the flags set.
     */
    override fun areContentsTheSame(oldItem: BackgroundCategoryItem, newItem: BackgroundCategoryItem): Boolean = oldItem == newItem
}
