/*
 * Shows media items as thumbnail cards, each with an icon for videos and one for selected items,
 * and reports taps through two optional callbacks held on the adapter. The holder is an inner
 * class so its click handler can read those callbacks when the tap happens. Holders are built by
 * looking up each child view by id, failing with the missing view's resource name.
 */
package app.gallery3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ThumbnailItemBinding
import base.BaseListAdapter
import base.BaseViewHolder
import callbacks.ArgAction
import cards.ItemDiffCallback
import utils.setOnClick
import model.MediaItem
import utils.ConnectivityUtils
import utils.ViewUtils.findChildViewById as findChildView
import utils.hide
import utils.show

class ThumbnailAdapter :
    BaseListAdapter<MediaItem>(
        diffCallback,
    ) {
    /**
     * Read at click time, so it may be set or replaced after binding; while null, it is not told.
     */
    var clickCallback: ArgAction<MediaItem>? = null

    /** A tap with its position, for a selection handler that reports both; while null, it is not told. */
    var onItemClick: ((MediaItem, Int) -> Unit)? = null

    /**
     * The typed binding stays public because HideThumbnailProgressAction reads the loading spinner
     * through it.
     */
    inner class ThumbnailViewHolder(
        val binding: ThumbnailItemBinding,
    ) : BaseViewHolder<MediaItem>(binding) {
        /**
         * Records the item as currentItem, starts the thumbnail load, and sets both icons both
         * ways on every bind, since a recycled holder would otherwise keep the icons of its
         * previous item.
         */
        override fun bind(data: MediaItem) {
            val item = data as MediaItem
            currentItem = item
            with(binding as ThumbnailItemBinding) {
                val thumbnail = thumbnail
                val videoIcon = videoIcon
                val selectedIcon = selectedIcon

                // Both callbacks hide the same spinner, so it goes away whichever one the loader
                // calls.
                ConnectivityUtils.loadImage(
                    thumbnail,
                    item.path,
                    HideThumbnailProgressAction(this@ThumbnailViewHolder),
                    HideThumbnailProgressAction(this@ThumbnailViewHolder),
                )

                // The handler captures this bind's item but reads adapterPosition at tap time, so
                // the reported index follows later moves of the row; the single-argument callback
                // is called first.
                card.setOnClick {
                    clickCallback?.invoke(item)
                    onItemClick?.invoke(item, adapterPosition)
                }

                if (item.isSelected) selectedIcon.show() else selectedIcon.hide()
                if (item.type == "VIDEO") videoIcon.show() else videoIcon.hide()
            }
        }
    }

    companion object {
        private val diffCallback = ItemDiffCallback<MediaItem>(15)
    }

    /**
     * Looks up the card, both icons, the thumbnail and the spinner in that order. The first one
     * not found leaves missingId on its id and falls through to the throw; when all are found, all
     * five go into the binding.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131493060, parent, false)
        // id of the required child view that is looked up next; reported if it is missing
        var missingId = 2131296593
        val card = findChildView(2131296593, view) as CardView?
        if (card != null) {
            missingId = 2131296809
            val selectedIcon = findChildView(2131296809, view) as AppCompatImageView?
            if (selectedIcon != null) {
                missingId = 2131296823
                val thumbnail = findChildView(2131296823, view) as AppCompatImageView?
                if (thumbnail != null) {
                    missingId = 2131296865
                    val videoIcon = findChildView(2131296865, view) as AppCompatImageView?
                    if (videoIcon != null) {
                        missingId = 2131296950
                        val loadingProgress = findChildView(2131296950, view) as ProgressBar?
                        if (loadingProgress != null) {
                            // The root must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            val root = view as ConstraintLayout
                            val binding =
                                ThumbnailItemBinding(
                                    root,
                                    card,
                                    selectedIcon,
                                    thumbnail,
                                    videoIcon,
                                    loadingProgress,
                                )
                            return ThumbnailViewHolder(binding)
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }
}
