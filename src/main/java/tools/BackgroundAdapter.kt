package tools

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.PhotoCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import images.loadUrl
import model.BackgroundItem
import utils.gone
import utils.setSafeOnClickListener

/**
 * The background pictures of the chosen category in one row. A tap goes to [onItemClick] and
 * [listener]; the picked picture ([selectedItem]) has a stroke.
 */
class BackgroundAdapter : BaseListAdapter<BackgroundItem>(BackgroundDiffCallback()) {

    var onItemClick: ((BackgroundItem) -> Unit)? = null
    var listener: ((BackgroundItem) -> Unit)? = null
    var selectedItem: BackgroundItem? = null

    /** The picked picture under the template panel's other name. */
    var selected: BackgroundItem?
        get() = selectedItem
        set(value) { selectedItem = value }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BackgroundViewHolder(PhotoCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class BackgroundViewHolder(private val binding: PhotoCardBinding) : BaseViewHolder<BackgroundItem>(binding) {
        override fun bind(item: BackgroundItem) {
            currentItem = item
            binding.image.loadUrl(item.url, { binding.progress.gone() }, { binding.progress.gone() })
            val card = binding.rootView
            card.strokeColor = if (item == selectedItem) ContextCompat.getColor(card.context, R.color.color_1A1A1A) else Color.TRANSPARENT
            card.strokeWidth = if (item == selectedItem) 2 else 0
            binding.root.setSafeOnClickListener {
                onItemClick?.invoke(item)
                listener?.invoke(item)
            }
        }
    }
}

/** Background pictures are the same item when their addresses match. */
class BackgroundDiffCallback : DiffUtil.ItemCallback<BackgroundItem>() {
    override fun areItemsTheSame(oldItem: BackgroundItem, newItem: BackgroundItem): Boolean = oldItem.url == newItem.url

    override fun areContentsTheSame(oldItem: BackgroundItem, newItem: BackgroundItem): Boolean = oldItem == newItem
}
