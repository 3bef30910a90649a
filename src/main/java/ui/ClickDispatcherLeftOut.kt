// Left out of the build (see README): the cases of ClickDispatcher.kt that nothing creates and whose adapters
// and items exist nowhere in the project (kept here as the first commit had them, its line numbers).
// ---- ClickDispatcher.kt lines 4-4
import adapters.OptionAdapter
// ---- ClickDispatcher.kt lines 7-8
import fontdata.FontItem
import fonts.FontAdapter
// ---- ClickDispatcher.kt lines 11-11
import tools.OptionItem
// ---- ClickDispatcher.kt lines 26-50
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
// ---- ClickDispatcher.kt lines 60-65
            4 -> {
                val adapter = first as OptionAdapter
                val item = second as OptionItem
                // Same as above: a missing listener turns the click into a no-op.
                adapter.onItemClick?.invoke(item)
            }
// ---- ClickDispatcher.kt lines 66-92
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
