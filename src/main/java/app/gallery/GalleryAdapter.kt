/*
 * Displays MediaItem entries in a list backed by BaseListAdapter and a shared diff callback.
 * onCreateViewHolder inflates the item layout and looks up three required child views in a fixed
 * order. It wraps them in a GalleryItemBinding, or throws naming the first view that is absent.
 * bind then loads the thumbnail with two handlers that hide the spinner, attaches a
 * FocusSelectionHandler as the root's click handler and shows or hides the video badge. View
 * holders are recycled, so bind must reset every view it touches.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseListAdapter
import base.BaseViewHolder
import app.capture.FocusSelectionHandler
import utils.onClick as selectItem
import utils.ConnectivityUtils
import model.MediaItem
import app.ui.binding.GalleryItemBinding
import utils.ViewUtils.findChildViewById
import utils.gone as remove
import utils.show
import cards.ItemDiffCallback

class GalleryAdapter :
    BaseListAdapter<MediaItem>(
        DIFF_CALLBACK,
    ) {
    /**
     * Optional item listener; null means no listener is set.
     */
    var onItemClick: ((MediaItem, Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches item views itself; parent is
        // still passed so layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(2131493052, parent, false)
        // Id of the child view that is checked next; reported if it is missing.
        var missingId = 2131296823
        // missingId is updated before each lookup, so if the thumbnail exists but the video icon
        // does not, the exception names the second id.
        val thumbnail = findChildViewById(2131296823, view) as AppCompatImageView?
        if (thumbnail != null) {
            missingId = 2131296865
            val videoIcon = findChildViewById(2131296865, view) as AppCompatImageView?
            if (videoIcon != null) {
                missingId = 2131296950
                val loadingProgress = findChildViewById(2131296950, view) as ProgressBar?
                if (loadingProgress != null) {
                    // The inflated root must be a ConstraintLayout, otherwise this cast throws.
                    val root = view as ConstraintLayout
                    val binding = GalleryItemBinding(root, thumbnail, videoIcon, loadingProgress)
                    return ItemViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class ItemViewHolder(
        val binding: GalleryItemBinding,
    ) : BaseViewHolder<MediaItem>(
            binding,
        ) {
        override fun bind(item: MediaItem) {
            // Records the bound item on the holder so handlers created below can refer back to it.
            this@ItemViewHolder.currentItem = item

            val itemBinding = binding as GalleryItemBinding

            // Both handlers hide the progress bar, so it disappears whichever of the two load
            // callbacks runs.
            ConnectivityUtils.loadImage(
                itemBinding.thumbnail,
                item.path,
                BindingClickHandler(this@ItemViewHolder, 0),
                BindingClickHandler(this@ItemViewHolder, 1),
            )

            // selectItem is the aliased utils.onClick; a new handler is built on every bind, so
            // clicks always see the current item.
            itemBinding.root.selectItem(FocusSelectionHandler(this@GalleryAdapter, item, this@ItemViewHolder, 2))

            // Only the exact, case-sensitive "VIDEO" shows the badge; both branches are needed so
            // a recycled holder does not keep a badge from an earlier video item.
            if (item.type == "VIDEO") itemBinding.videoIcon.show() else itemBinding.videoIcon.remove()
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback<MediaItem>(13)
    }
}
