/*
 * Shows stickers as thumbnail cards. Each holder loads the picture, draws a dark 2-wide stroke on
 * the card whose item equals selectedPosition, and sends taps through ActionDispatcher with this
 * adapter and the tapped item.
 */
package sticker

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThumbnailCardBinding
import app.ui.listing.ActionDispatcher
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import images.loadUrl
import model.StickerItem
import utils.gone
import utils.setSafeOnClickListener

/**
 * The stickers of the chosen category as a grid. A tap marks the sticker ([selectedPosition]) and
 * goes to [_itemClickListener].
 */
class StickerFullAdapter : BaseListAdapter<StickerItem>(StickerDiffCallback()) {

    var _itemClickListener: ((StickerItem) -> Unit)? = null
    /**
     * This holds the sticker itself, not an index. Setting it does not rebind any row, so the
     * stroke moves only when rows are bound again.
     */
    var selectedPosition: StickerItem? = null

    /** The tap handler and the picked sticker under the editor's other names. */
    var onItemClick: ((StickerItem) -> Unit)?
        get() = _itemClickListener
        set(value) { _itemClickListener = value }
    var selectedItem: StickerItem?
        get() = selectedPosition
        set(value) { selectedPosition = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        StickerViewHolder(ThumbnailCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class StickerViewHolder(private val binding: ThumbnailCardBinding) : BaseViewHolder<StickerItem>(binding) {
        override fun bind(item: StickerItem) {
            currentItem = item
            // Both callbacks hide the spinner, so it goes away whichever one loadUrl calls.
            binding.image.loadUrl(item.url, { binding.progress.gone() }, { binding.progress.gone() })
            val card = binding.rootView
            // The match uses equals, so an equal copy of the picked sticker is outlined too.
            card.strokeColor = if (item == selectedPosition) ContextCompat.getColor(card.context, R.color.color_1A1A1A) else Color.TRANSPARENT
            card.strokeWidth = if (item == selectedPosition) 2 else 0
            // A tap within 500 ms of the last accepted one is dropped. The dispatcher gets kind 5,
            // this adapter and the bound item.
            binding.root.setSafeOnClickListener { ActionDispatcher(5, this@StickerFullAdapter, item)(it) }
        }
    }
}
