/*
 * Shows FrameItems as thumbnail cards. Each card gets its URL loaded and an outline when its item
 * equals selectedItem. Unlike ImageOptionAdapter, a tap here selects: it sets selectedItem,
 * redraws every row so the outline moves to the new card, then passes the item to clickListener.
 */
package app.ui.listing

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorPhotoCallback2
import androidx.core.content.ContextCompat
import base.BaseListAdapter
import base.BaseViewHolder
import app.ui.binding.ThumbnailCardBinding
import app.ui.diff.ThumbnailDiffCallback
import com.brilavo.superzoomcamera.R
import utils.setSafeOnClickListener
import images.loadUrl
import model.FrameItem
import utils.gone

class ThumbnailAdapter : BaseListAdapter<FrameItem>(ThumbnailDiffCallback()) {

    /**
     * When null, taps still move the selection but notify no one.
     */
    var clickListener: EditorPhotoCallback2? = null

    /** The tap handler under the editor's other name. */
    var onItemClick: EditorPhotoCallback2?
        get() = clickListener
        set(value) { clickListener = value }
    /**
     * Written by taps and read by bind with ==. When null, no card is outlined.
     */
    var selectedItem: FrameItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ThumbnailCardBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return ThumbnailViewHolder(binding)
    }

    inner class ThumbnailViewHolder(
        private val binding: ThumbnailCardBinding
    ) : BaseViewHolder<Any>(binding) {

        override fun bind(itemData: Any?) {
            // If the list holds any type other than FrameItem, this cast throws.
            val item = itemData as FrameItem
            currentItem = item
            val imageUrl = item.imageUrl.trim().toString()
            val image = binding.image
            val card = binding.rootView
            // Both callbacks hide the progress indicator, so it disappears whichever one the
            // loader calls.
            image.loadUrl(imageUrl,
                { binding.progress.gone() },
                { binding.progress.gone() }
            )

            // Views are reused for other rows, so both branches set the stroke. A recycled card
            // never keeps an old outline.
            if (item == selectedItem) {
                card.setStrokeColor(ContextCompat.getColor(card.context, R.color.color_1A1A1A))
                card.setStrokeWidth(2)
            } else {
                card.setStrokeColor(Color.TRANSPARENT)
                card.setStrokeWidth(0)
            }

            binding.root.setSafeOnClickListener {
                // This must come before the redraw, because bind decides each row's outline from
                // selectedItem.
                selectedItem = item
                // Redraws every row, so the previously outlined card is bound again and loses its
                // stroke.
                notifyDataSetChanged()
                notifyDataSetChanged()
                // The listener runs after the selection has already moved, so it sees the updated
                // selectedItem.
                clickListener?.invoke(item)
            }
        }
    }
}
