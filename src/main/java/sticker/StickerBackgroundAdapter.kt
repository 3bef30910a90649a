/*
 * Shows sticker categories as text titles through BaseListAdapter, diffing rows by id and then by
 * equals. Selection is read from each item's own isSelected flag, not kept in the adapter, so the
 * title colour and underline follow whatever list is submitted. Taps are handed to
 * ActionDispatcher with code 3, this adapter and the item.
 */
package sticker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.GuidelineHeaderBinding
import app.ui.listing.ActionDispatcher
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import model.StickerCategoryItem
import utils.hide
import utils.setSafeOnClickListener
import utils.visible

/**
 * The sticker categories as titles; the selected one is dark and underlined. A tap goes to
 * [_itemClickListener].
 */
class StickerBackgroundAdapter : BaseListAdapter<StickerCategoryItem>(CategoryDiffCallback()) {

    /**
     * The same property that onItemClick reads and writes, so setting either name installs the
     * listener.
     */
    var _itemClickListener: ((StickerCategoryItem) -> Unit)? = null

    /** The tap handler under the editor's other name. */
    var onItemClick: ((StickerCategoryItem) -> Unit)?
        get() = _itemClickListener
        set(value) { _itemClickListener = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        CategoryViewHolder(GuidelineHeaderBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class CategoryViewHolder(private val binding: GuidelineHeaderBinding) : BaseViewHolder<StickerCategoryItem>(binding) {
        override fun bind(item: StickerCategoryItem) {
            currentItem = item
            binding.title.text = item.name
            val context = binding.root.context
            // Both branches set the colour and the divider because holders are recycled; a row
            // bound after a selected one would otherwise keep its dark text and underline.
            if (item.isSelected) {
                binding.title.setTextColor(context.getColor(R.color.color_1A1A1A))
                binding.divider.visible()
            } else {
                binding.title.setTextColor(context.getColor(R.color.light_gray_text))
                binding.divider.hide()
            }
            binding.root.setSafeOnClickListener { ActionDispatcher(3, this@StickerBackgroundAdapter, item)(it) }
        }
    }
}

/** Categories are the same item when their ids match. */
class CategoryDiffCallback : DiffUtil.ItemCallback<StickerCategoryItem>() {
    override fun areItemsTheSame(oldItem: StickerCategoryItem, newItem: StickerCategoryItem): Boolean = oldItem.id == newItem.id

    /**
     * Selection lives in the item, so a row is rebound to show a new selection only when the
     * submitted item is not equal to the old one.
     */
    override fun areContentsTheSame(oldItem: StickerCategoryItem, newItem: StickerCategoryItem): Boolean = oldItem == newItem
}
