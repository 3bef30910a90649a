/*
 * Shows IconItem rows as labelled cards, where the selected row gets a stroke and a visible icon.
 * The list is diffed by ItemDiffCallback kind 3, which keys rows on IconItem.type, and card taps
 * go to onItemClick.
 */
package cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resolution.ResolutionClickHandler
import app.ui.binding.IconCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import utils.hide
import utils.show
import utils.ViewUtils
import models.IconItem

class IconTextAdapter : BaseListAdapter<IconItem>(DIFF_CALLBACK) {

    /**
     * Must be assigned before any card is tapped; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: ResolutionClickHandler

    companion object {
        val DIFF_CALLBACK = ItemDiffCallback<IconItem>(3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IconCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(binding)
    }

    inner class IconViewHolder(private val binding: IconCardBinding) :
        BaseViewHolder<Any>(binding) {
        override fun bind(item: Any) {
            val data = item as IconItem
            currentItem = data

            // ── Label ──
            binding.text.setText(data.label)

            // ── Selected state ──
            if (data.selected) {
                // Stroke and icon are set in both branches so a reused holder never keeps the
                // previous row's selection look.
                binding.card.setStrokeWidth(2)
                binding.icon.show()
            } else {
                binding.card.setStrokeWidth(0)
                binding.icon.hide()
            }

            ViewUtils.setOnClick(binding.card) { onItemClick(data) }
        }
    }
}
