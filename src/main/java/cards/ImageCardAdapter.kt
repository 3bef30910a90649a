/*
 * Shows CollageItem rows as image cards. The selected row gets a blue stroke and the cardColor
 * background, and the others get no stroke and the cardBackground colour. Rows are diffed by
 * ItemDiffCallback kind 1, keyed on CollageItem.id, and each bind sets the image from imageRes and
 * routes card taps to onItemClick.
 */
package cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import utils.ViewUtils
import models.CollageItem

class ImageCardAdapter : BaseListAdapter<CollageItem>(DIFF_CALLBACK) {

    /**
     * The default is a no-op, so taps are ignored until a handler is assigned.
     */
    var onItemClick: (CollageItem) -> Unit = {}

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback<CollageItem>(1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ImageCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    inner class ImageViewHolder(private val binding: ImageCardBinding) :
        BaseViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            // The cast throws ClassCastException if anything other than a CollageItem reaches this
            // holder.
            val data = item as CollageItem
            currentItem = data

            // Selected state (glow effect)
            if (data.selected) {
                binding.card.setStrokeColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.blue
                    )
                )
                binding.card.setStrokeWidth(2)
                binding.card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.cardColor
                    )
                )
            } else {
                // Unselected rows reset stroke colour, width and background explicitly, because a
                // recycled holder still carries whatever the last bound row set.
                binding.card.setStrokeColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        android.R.color.transparent
                    )
                )
                binding.card.setStrokeWidth(0)
                binding.card.setCardBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.cardBackground
                    )
                )
            }

            binding.image.setImageResource(data.imageRes)
            // The lambda captures data, so a tap reports the item from this holder's latest bind.
            ViewUtils.setOnClick(binding.card) { onItemClick(data) }
        }
    }
}
