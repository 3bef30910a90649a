/*
 * List adapter that shows each Int item as an image resource: onCreateViewHolder inflates a layout
 * whose root must be an ImageView and wraps it in ItemImageBinding, and ItemViewHolder.bind then
 * sets the item as that image's resource ID.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import base.BaseListAdapter
import base.BaseViewHolder
import databinding.ItemImageBinding
import cards.ItemDiffCallback

class GalleryAdapter : BaseListAdapter<Int>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback<Int>(5)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(2131493048, parent, false)
            ?: throw NullPointerException("rootView")
        // The cast throws ClassCastException if the inflated root is not an ImageView.
        return ItemViewHolder(ItemImageBinding(rootView as ImageView))
    }

    class ItemViewHolder(binding: ItemImageBinding) : BaseViewHolder<Int>(binding) {
        override fun bind(item: Int) {
            val resourceId = item
            (binding as ItemImageBinding).imageView.setImageResource(resourceId)
        }
    }
}
