/*
 * Shows the canvas ratio choices in a RecyclerView: each row is inflated from ImageChoiceBinding
 * and filled by RatioHolder, and a tap hands that row's RatioModel to onItemClick.
 * RatioDiffCallback tells the list adapter that two models are the same row when their ratio
 * matches and unchanged when they are equal, so a change to a model's selected flag redraws that
 * row in place.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageChoiceBinding
import base.BaseListAdapter
import base.BaseViewHolder
import editor.model.RatioModel
import utils.setOnClick

/**
 * The canvas ratios: each row shows its selected or unselected picture and reports a tap through
 * onItemClick.
 */
class RatioAdapter : BaseListAdapter<RatioModel>(RatioDiffCallback()) {

    var onItemClick: ((RatioModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RatioHolder(ImageChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class RatioHolder(private val binding: ImageChoiceBinding) : BaseViewHolder<RatioModel>(binding) {
        override fun bind(item: RatioModel) {
            currentItem = item
            binding.imageView.setImageResource(if (item.selected) item.imageSelected else item.imageUnselected)
            // A selected row gets a 2-pixel card outline and an unselected one none, since
            // MaterialCardView's strokeWidth is in pixels.
            binding.materialCardView.strokeWidth = if (item.selected) 2 else 0
            // onItemClick is read at tap time, not at bind time, so a callback set after binding
            // still gets taps; with none set, a tap does nothing.
            binding.root.setOnClick { onItemClick?.invoke(item) }
        }
    }
}

/** Ratios are the same item when their ratio matches. */
class RatioDiffCallback : DiffUtil.ItemCallback<RatioModel>() {
    override fun areItemsTheSame(oldItem: RatioModel, newItem: RatioModel): Boolean = oldItem.ratio == newItem.ratio

    override fun areContentsTheSame(oldItem: RatioModel, newItem: RatioModel): Boolean = oldItem == newItem
}
