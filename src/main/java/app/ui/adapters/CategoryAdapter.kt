/*
 * Lists category names as tappable titles and styles the one equal to selectedCategory with the
 * active text color and a bordered background. A tap only passes the name to onCategoryClick; the
 * adapter never changes selectedCategory itself, so the caller must set it and rebind rows for the
 * highlight to move.
 */
package app.ui.adapters

import com.brilavo.superzoomcamera.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TitleTextBinding
import utils.setOnClick

/**
 * Adapter for displaying categories.
 */
class CategoryAdapter(
    val onCategoryClick: (String) -> Unit,
) : ListAdapter<String, RecyclerView.ViewHolder>(CategoryDiffCallback()) {

    /**
     * Compared by string equality in onBindViewHolder; null highlights no row.
     */
    var selectedCategory: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = TitleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item  = getItem(position)
        val category = item
        with(holder as CategoryHolder) {
            binding.title.text = category
            // Color and background are both set for every row, selected or not, because holders
            // are recycled and would otherwise keep a previous row's style.
            val isSelected = category == adapter.selectedCategory
            binding.title.setTextColor(
                ContextCompat.getColor(
                    holder.binding.root.context,
                    if (isSelected) R.color.segcontrol_item_active_text_color else R.color.segcontrol_item_text_color
                )
            )
            binding.title.setBackgroundResource(if (isSelected) R.drawable.bg_round_darkpurple_border_white_14 else R.drawable.bg_round_transparent_14)

            binding.root.setOnClick { adapter.onCategoryClick(category) }
        }
    }

    class CategoryHolder(
        val adapter: CategoryAdapter,
        val binding: TitleTextBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType = 0
        }
    }

    /**
     * A name is both the identity and the content, so DiffUtil counts two equal strings in the
     * list as the same item.
     */
    class CategoryDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean =
            oldItem == newItem
    }
}
