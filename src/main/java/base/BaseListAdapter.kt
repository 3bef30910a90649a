package base

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are [BaseViewHolder]s: each row binds the item at its position. */
abstract class BaseListAdapter<T : Any>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffCallback) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseViewHolder<T>).bind(getItem(position))
    }

    /** Shows [items] (submitList). */
    fun setItems(items: List<T>) = submitList(items)

    /** The list differ's side of this adapter: its current list. */
    val differ: ListAdapter<T, RecyclerView.ViewHolder>
        get() = this
}
