/*
 * Shows StickerItems through BaseListAdapter with a diff callback that matches rows by id and
 * compares them with equals. Each holder loads the sticker image from its url, hides the progress
 * view once the load ends either way, and strokes only the row equal to selectedItem. Taps are
 * handed to ActionDispatcher with code 4, this adapter and the item.
 */
package sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoCardBinding
import app.ui.listing.ActionDispatcher
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import images.loadUrl
import model.StickerItem
import utils.gone
import utils.setSafeOnClickListener

/**
 * The stickers of the chosen category in one row. A tap goes to [_itemClickListener]; the picked
 * sticker ([selectedItem]) has a stroke.
 */
class StickerAdapter : BaseListAdapter<StickerItem>(StickerDiffCallback()) {

    var _itemClickListener: ((StickerItem) -> Unit)? = null
    /**
     * Setting this redraws nothing by itself; rows restroke only on their next bind, so the caller
     * must notify the positions that changed.
     */
    var selectedItem: StickerItem? = null

    /** The tap handler under the editor's other name. */
    var onItemClick: ((StickerItem) -> Unit)?
        get() = _itemClickListener
        set(value) { _itemClickListener = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StickerViewHolder(PhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class StickerViewHolder(private val binding: PhotoCardBinding) : BaseViewHolder<StickerItem>(binding) {
        override fun bind(item: StickerItem) {
            currentItem = item
            // The success and failure callbacks both hide the spinner, so it never stays on screen
            // after a load attempt ends.
            binding.image.loadUrl(item.url, { binding.progress.gone() }, { binding.progress.gone() })
            val card = binding.rootView
            // Colour and width are set on both branches because holders are recycled; a reused
            // card would otherwise keep the previous row's stroke. With selectedItem null no row
            // is stroked.
            card.strokeColor = if (item == selectedItem) ContextCompat.getColor(card.context, R.color.color_1A1A1A) else Color.TRANSPARENT
            card.strokeWidth = if (item == selectedItem) 2 else 0
            binding.root.setSafeOnClickListener { ActionDispatcher(4, this@StickerAdapter, item)(it) }
        }
    }
}

/** Stickers are the same item when their ids match. */
class StickerDiffCallback : DiffUtil.ItemCallback<StickerItem>() {
    override fun areItemsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean = oldItem.id == newItem.id

    /**
     * A change to selectedItem alone is not a content change here, so it does not make DiffUtil
     * rebind a row.
     */
    override fun areContentsTheSame(oldItem: StickerItem, newItem: StickerItem): Boolean = oldItem == newItem
}
