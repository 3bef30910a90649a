/*
 * Shows background pictures as thumbnail cards. Each holder loads the picture, outlines the card
 * whose item equals selectedItem, and hands taps straight to onItemClick.
 */
package tools

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThumbnailCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import images.loadUrl
import model.BackgroundItem
import utils.gone
import utils.setSafeOnClickListener

/**
 * The background pictures of the chosen category as a grid. A tap goes to [onItemClick]; the
 * picked picture ([selectedItem]) has a stroke.
 */
class AdjustmentAdapter : BaseListAdapter<BackgroundItem>(BackgroundDiffCallback()) {

    var onItemClick: ((BackgroundItem) -> Unit)? = null
    /**
     * Setting this does not rebind any row, so the stroke follows only when rows are bound again.
     * The match uses equals.
     */
    var selectedItem: BackgroundItem? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BackgroundViewHolder(ThumbnailCardBinding.inflate(LayoutInflater.from(parent.context), parent))

    inner class BackgroundViewHolder(private val binding: ThumbnailCardBinding) : BaseViewHolder<BackgroundItem>(binding) {
        override fun bind(item: BackgroundItem) {
            currentItem = item
            // Both callbacks hide the spinner, so it goes away whether the load succeeds or fails.
            binding.image.loadUrl(item.url, { binding.progress.gone() }, { binding.progress.gone() })
            val card = binding.rootView
            card.strokeColor = if (item == selectedItem) ContextCompat.getColor(card.context, R.color.color_1A1A1A) else Color.TRANSPARENT
            card.strokeWidth = if (item == selectedItem) 2 else 0
            // With no onItemClick set, a tap does nothing. A tap within 500 ms of the last
            // accepted one is dropped.
            binding.root.setSafeOnClickListener { onItemClick?.invoke(item) }
        }
    }
}
