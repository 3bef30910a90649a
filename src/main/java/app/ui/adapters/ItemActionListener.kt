/*
 * Handles clicks on a media layer row: action 0 locks the holder's current layer and unlocks all
 * others, and any other action removes that layer from the list.
 */
package app.ui.adapters

import android.view.View

class ItemActionListener(
    private val holder: MediaItemAdapter.MediaItemHolder,
    private val adapter: MediaItemAdapter,
    private val actionType: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                val item = holder.currentItem
                if (item != null) {
                    val index = adapter.currentList.indexOf(item)

                    // indexOf returns -1 when the item is no longer in the list, and this range
                    // check skips that case.
                    if (adapter.currentList.isNotEmpty() && index in 0 until adapter.currentList.size) {
                        adapter.currentList.forEach { it.isLocked = false }

                        adapter.currentList[index].isLocked = true

                        adapter.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                val item = holder.currentItem
                if (item != null) {
                    // A new list is submitted because ListAdapter ignores a resubmitted list that
                    // is the same instance.
                    val items = ArrayList(adapter.currentList)
                    items.remove(item)
                    adapter.submitList(items)
                }
            }
        }
    }
}
