package ui

import app.ui.adapters.EffectAdapter
import adapters.OptionAdapter
import android.util.Log
import android.view.View
import editor.model.EditBackgroundModel
import editor.model.EditType
import fontdata.FontItem
import fonts.FontAdapter
import tools.OptionItem

// Several click listeners merged into one class; kind selects the body
class ClickDispatcher(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : View.OnClickListener {

    /**
     * first and second are cast according to kind, so passing the wrong pair throws
     * ClassCastException.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = first as ListEntryAdapter.FirstHolder
                val adapter = second as ListEntryAdapter
                val item = holder.item
                // A click before the holder has an item does nothing.
                if (item != null) {
                    adapter.onItemClick.invoke(item)
                }
            }
            1 -> {
                val holder = first as ListEntryAdapter.SecondHolder
                val adapter = second as ListEntryAdapter
                val item = holder.item
                if (item != null) {
                    adapter.onItemClick.invoke(item)
                }
            }
            2 -> {
                val holder = first as ListEntryAdapter.ThirdHolder
                val adapter = second as ListEntryAdapter
                val item = holder.item
                if (item != null) {
                    adapter.onItemClick.invoke(item)
                }
            }
            3 -> {
                val item = first as EditBackgroundModel
                val adapter = second as EffectAdapter
                // Blur only reacts to clicks once it is enabled
                if (item.canBlur || item.type != EditType.BLUR) {
                    // The listener is optional here; without a listener the click does nothing.
                    adapter.listener?.onItemSelected(item)
                }
            }
            4 -> {
                val adapter = first as OptionAdapter
                val item = second as OptionItem
                // Same as above: a missing listener turns the click into a no-op.
                adapter.onItemClick?.invoke(item)
            }
            else -> {
                val holder = first as FontAdapter.FontViewHolder
                val adapter = second as FontAdapter
                // holder.item can be null, and then the click is ignored entirely.
                val font = holder.item as FontItem?
                if (font != null) {
                    val listener = adapter.onFontClick
                    if (listener != null) {
                        holder.adapterPosition
                        val screen = listener.screen
                        // Mark only the clicked font as selected
                        val list = screen.fontAdapter().currentList.map { it.copy(isSelected = it == font) }
                        Log.d("EditviewModel", "TextFont")
                        // submitList diffs the new list against the old one before currentList
                        // reflects the new selection.
                        screen.fontAdapter().submitList(list)
                        // copy keeps every other field of the current style and swaps only
                        // fontName.
                        screen.viewModel().textStyle.setValue(screen.currentTextStyle().copy(fontName = font.fontName))
                        // The change is signalled after textStyle is updated, so observers already
                        // see the new font.
                        screen.viewModel().styleChanged.setValue(true)
                    }
                    // The position is selected even when no onFontClick listener is set.
                    adapter.selectPosition(holder.adapterPosition)
                }
            }
        }
    }
}
