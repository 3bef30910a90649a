package app.ui.adapters

import com.brilavo.superzoomcamera.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.layers.DrawableLayer
import app.layers.BitmapItem
import app.layers.LogoItem
import app.layers.TextComponent
import app.ui.binding.MediaItemBinding
import base.BaseListAdapter
import base.BaseViewHolder
import cards.ItemDiffCallback
import logo.view.layers.TransformableLayer

/**
 * Adapter for displaying media items (e.g., images, texts) in a list.
 */
class MediaItemAdapter :
    BaseListAdapter<TransformableLayer>(diffCallback = DIFF_CALLBACK) {

    /**
     * ViewHolder for media items.
     */
    class MediaItemHolder(
        private val adapter: MediaItemAdapter,
        private val binding: MediaItemBinding,
    ) : BaseViewHolder<TransformableLayer>(binding) {

        /**
         * Listeners are attached once per holder, not per bind. ItemActionListener reads
         * holder.currentItem at click time, so it acts on whichever layer the holder shows then. Action 0
         * locks the tapped layer and 1 deletes it.
         */
        init {
            binding.root.setOnClickListener(ItemActionListener(this, adapter, 0))
            binding.hideButton.setOnClickListener(VisibilityListener(this, binding, adapter, 0))
            binding.showButton.setOnClickListener(VisibilityListener(this, binding, adapter, 1))
            binding.deleteButton.setOnClickListener(ItemActionListener(this, adapter, 1))
        }

        override fun bind(item: TransformableLayer) = with(binding) {
            this@MediaItemHolder.currentItem = item

            /// Display the appropriate preview based on the item type
            when (item) {
                is LogoItem -> {
                    preview.visibility = View.VISIBLE
                    label.visibility = View.GONE
                    preview.setImageBitmap(item.sourceBitmap)
                }

                is BitmapItem -> {
                    preview.visibility = View.VISIBLE
                    label.visibility = View.GONE
                    preview.setImageBitmap(item.sourceBitmap)
                }

                is DrawableLayer -> {
                    preview.visibility = View.VISIBLE
                    label.visibility = View.GONE
                    preview.setImageDrawable(item.drawable)
                }

                is TextComponent -> {
                    preview.visibility = View.GONE
                    label.visibility = View.VISIBLE
                    label.text = item.text
                }
            }

            // A locked layer is the one chosen by the last row tap; ItemActionListener leaves
            // exactly one locked, and the border highlights it.
            if (item.isLocked) {
                root.setBackgroundResource(R.drawable.ic_view_border)
            } else {
                root.setBackgroundResource(R.drawable.ic_transparent_border)
            }


            /// Set visibility of hide/show buttons based on the item's visibility state
            if (item.isVisible) {
                hideButton.visibility = View.VISIBLE
                showButton.visibility = View.GONE
            } else {
                hideButton.visibility = View.GONE
                showButton.visibility = View.VISIBLE
            }
        }


        companion object {
            const val viewType = 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // The holder receives the adapter so its click listeners can read and replace the
        // adapter's list.
        val binding = MediaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaItemHolder(this, binding)
    }

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback<TransformableLayer>(8)
    }
}
