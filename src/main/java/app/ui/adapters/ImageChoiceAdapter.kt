/*
 * Shows color choices as thumbnail cards, outlines the selected one and passes the tapped
 * ColorItem to onItemClick. Selection lives in each item's isSelected flag and is changed through
 * setSelectedItem.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageChoiceBinding
import base.BaseListAdapter
import base.BaseViewHolder
import diff.ImageChoiceDiffCallback
import editor.model.ColorItem
import utils.setOnClick

class ImageChoiceAdapter :
    BaseListAdapter<ColorItem>(diffCallback = ImageChoiceDiffCallback()) {

    var onItemClick: ((ColorItem) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = ImageChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageChoiceHolder(this, binding)
    }

    class ImageChoiceHolder(
        private val adapter: ImageChoiceAdapter,
        private val binding: ImageChoiceBinding,
    ) : BaseViewHolder<ColorItem>(binding) {

        override fun bind(item: ColorItem): Unit = with(binding) {
            this@ImageChoiceHolder.currentItem = item
            imageView.setImageResource(item.resIdThumb)

            // Set on both branches because a recycled card would otherwise keep an old outline.
            materialCardView.strokeWidth = if (item.isSelected) 2 else 0
            // The tap is only reported here; the highlight moves after a later setSelectedItem
            // call, which submits a copied list in which, for ids 1, 2 and 3 with 2 picked, only
            // id 2 is selected.
            binding.root.setOnClick { adapter.onItemClick?.invoke(item) }
        }

        companion object {
            const val viewType = 0
        }
    }

    /** Marks [item] (by id) as the only selected entry. */
    fun setSelectedItem(item: ColorItem) = submitList(currentList.map { it.copy(isSelected = it.id == item.id) })
}
