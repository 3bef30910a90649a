/*
 * DiffUtil callback shared by the list adapters. The constructor's kind number picks the type that
 * both items are cast to and the fields that decide identity and content. areItemsTheSame matches
 * a row to its old entry, mostly by one key field. areContentsTheSame then decides whether a
 * matched row must be rebound, mostly by full equality. Any kind outside 0 to 15 falls through to
 * GridItem.
 */
package cards

import androidx.recyclerview.widget.DiffUtil
import models.CollageItem
import models.FilterCategory
import models.FilterItem
import models.IconItem
import model.PageItem
import model.ItemKey
import editor.model.EditBackgroundModel
import editor.model.MenuItem2
import editor.model.RatioModel
import status.BadgeItem
import status.ProgressItem
import model.MediaItem
import logo.view.layers.TransformableLayer
import grid.GridItem

// kind selects which item type this callback compares
class ItemDiffCallback<T : Any>(val kind: Int) : DiffUtil.ItemCallback<T>() {

    /**
     * Every branch casts both items, so a kind that does not match the list's real element type
     * throws ClassCastException on the first comparison.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
        when (kind) {

            0 ->
                (oldItem as FilterCategory) == (newItem as FilterCategory)

            1 ->
                (oldItem as CollageItem) == (newItem as CollageItem)

            2 ->
                (oldItem as FilterItem) == (newItem as FilterItem)

            3 ->
                (oldItem as IconItem) == (newItem as IconItem)

            4 ->
                (oldItem as PageItem) == (newItem as PageItem)

            // Kind 5 compares any Number by its Int value. For example, 3 and 3.7 count as equal,
            // because toInt truncates 3.7 to 3.
            5 ->
                (oldItem as Number).toInt() == (newItem as Number).toInt()

            6 ->
                (oldItem as ItemKey) == (newItem as ItemKey)

            7 ->
                (oldItem as EditBackgroundModel) == (newItem as EditBackgroundModel)

            // Only layerId and isVisible are compared. Other changes to a layer with the same id
            // and visibility do not rebind its row.
            8 -> {
                val oldLayer = oldItem as TransformableLayer
                val newLayer = newItem as TransformableLayer
                oldLayer.layerId == newLayer.layerId
                        && oldLayer.isVisible == newLayer.isVisible
            }

            9 ->
                (oldItem as MenuItem2) == (newItem as MenuItem2)

            10 ->
                (oldItem as RatioModel) == (newItem as RatioModel)

            11 ->
                (oldItem as ProgressItem) == (newItem as ProgressItem)

            12 ->
                (oldItem as BadgeItem) == (newItem as BadgeItem)

            13 ->
                (oldItem as MediaItem) == (newItem as MediaItem)

            14 ->
                (oldItem as MediaItem) == (newItem as MediaItem)

            15 ->
                (oldItem as MediaItem) == (newItem as MediaItem)

            else -> (oldItem as GridItem) == (newItem as GridItem)
        }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
        when (kind) {

            0 ->
                (oldItem as FilterCategory).title == (newItem as FilterCategory).title

            1 ->
                (oldItem as CollageItem).id == (newItem as CollageItem).id

            // FilterItem rows are matched by colorMatrix using ==, so two entries whose
            // colorMatrix is null count as the same item.
            2 ->
                (oldItem as FilterItem).colorMatrix == (newItem as FilterItem).colorMatrix

            3 ->
                (oldItem as IconItem).type == (newItem as IconItem).type

            // PageItem uses full equality for identity too. Any field change makes DiffUtil treat
            // the row as removed and a new one inserted, rather than as an update.
            4 ->
                (oldItem as PageItem) == (newItem as PageItem)

            5 ->
                (oldItem as Number).toInt() == (newItem as Number).toInt()

            6 ->
                (oldItem as ItemKey).key == (newItem as ItemKey).key

            7 ->
                (oldItem as EditBackgroundModel).text == (newItem as EditBackgroundModel).text

            8 ->
                (oldItem as TransformableLayer).layerId == (newItem as TransformableLayer).layerId

            9 ->
                (oldItem as MenuItem2).type == (newItem as MenuItem2).type

            10 ->
                (oldItem as RatioModel).ratio == (newItem as RatioModel).ratio

            // ProgressItem rows are keyed on progress, so an item whose progress changes is seen
            // as a different item and replaced rather than updated in place.
            11 ->
                (oldItem as ProgressItem).progress == (newItem as ProgressItem).progress

            12 ->
                (oldItem as BadgeItem).count == (newItem as BadgeItem).count

            // Kinds 13, 14 and 15 key MediaItem on path.
            13 ->
                (oldItem as MediaItem).path == (newItem as MediaItem).path

            14 ->
                (oldItem as MediaItem).path == (newItem as MediaItem).path

            15 ->
                (oldItem as MediaItem).path == (newItem as MediaItem).path

            else -> (oldItem as GridItem).id == (newItem as GridItem).id
        }
}
