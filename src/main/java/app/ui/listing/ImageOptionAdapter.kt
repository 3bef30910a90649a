/*
 * Shows FrameItems as image cards. Each card gets its URL loaded, an outline when its item equals
 * selectedItem, and a tap handler that passes the item to clickListener. A tap never changes
 * selectedItem. The outline moves only when a caller sets selectedItem and the rows are bound
 * again.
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
import app.ui.binding.PhotoCardBinding
import app.ui.diff.FrameDiffCallback
import com.brilavo.superzoomcamera.R
import utils.setSafeOnClickListener
import images.loadUrl
import model.FrameItem
import utils.gone

class ImageOptionAdapter : BaseListAdapter<FrameItem>(FrameDiffCallback()) {

    /**
     * When null, taps are ignored. ActionDispatcher kind 1 calls this same property.
     */
    var clickListener: EditorPhotoCallback2? = null

    /** The tap handler under the editor's other name. */
    var onItemClick: EditorPhotoCallback2?
        get() = clickListener
        set(value) { clickListener = value }
    /**
     * Compared with == in bind. When null, no card is outlined.
     */
    var selectedItem: FrameItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PhotoCardBinding.inflate(
            LayoutInflater.from(parent.context), parent
        )
        return ImageOptionViewHolder(binding)
    }

    inner class ImageOptionViewHolder(
        private val binding: PhotoCardBinding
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

            // Views are reused for other rows, so both branches set the stroke. A reused card
            // therefore never keeps a stale outline.
            if (item == selectedItem) {
                card.setStrokeColor(ContextCompat.getColor(card.context, R.color.color_1A1A1A))
                card.setStrokeWidth(2)
            } else {
                card.setStrokeColor(Color.TRANSPARENT)
                card.setStrokeWidth(0)
            }

            binding.root.setSafeOnClickListener {
                // The listener is read at tap time, so replacing it later affects rows that are
                // already bound.
                clickListener?.invoke(item)
            }
        }
    }
}
