/*
 * Shows FilterCategory rows as title cards. The selected row gets a purple stroke, and the others
 * get a transparent stroke of width 0. Rows are diffed by ItemDiffCallback kind 0, keyed on title,
 * and taps go to onItemClick.
 */
package cards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleCardBinding
import base.BaseListAdapter
import base.BaseViewHolder
import com.brilavo.superzoomcamera.R
import utils.ViewUtils
import models.FilterCategory

class TitleCardAdapter : BaseListAdapter<FilterCategory>(DIFF_CALLBACK) {

    /**
     * The default is a no-op, so taps do nothing until a caller assigns a handler.
     */
    var onItemClick: (FilterCategory) -> Unit = {}

    companion object {
        /**
         * Because identity is the title, the diff treats two categories with the same title as one
         * row.
         */
        val DIFF_CALLBACK = ItemDiffCallback<FilterCategory>(0)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val binding = TitleCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TitleViewHolder(binding)
    }

    inner class TitleViewHolder(
        private val binding: TitleCardBinding
    ) : BaseViewHolder<Any>(binding) {

        override fun bind(item: Any) {

            val data = item as FilterCategory
            currentItem = data

            // Selected state
            if (data.selected) {
                binding.card.setStrokeColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.purple
                    )
                )
                binding.card.setStrokeWidth(2)
            } else {
                // The unselected branch resets colour and width so that a recycled holder drops a
                // previous selection outline.
                binding.card.setStrokeColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        android.R.color.transparent
                    )
                )
                binding.card.setStrokeWidth(0)
            }

            binding.title.setText(data.title)

            ViewUtils.setOnClick(binding.card) { onItemClick(data) }
        }
    }
}
