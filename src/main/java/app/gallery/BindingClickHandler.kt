/*
 * Callback given to image loading that hides the loading spinner of one gallery item once it runs.
 */
package app.gallery

import app.ui.binding.GalleryItemBinding
import utils.gone as remove

class BindingClickHandler(
    private val holder: GalleryAdapter.ItemViewHolder,
    private val position: Int,
) : Function0<Unit> {
    // Both callbacks hide the loading indicator.
    override fun invoke() {
        // Position 0 and 1 are the two handlers passed to loadImage; the branches are identical,
        // so the value changes nothing.
        when (position) {
            0 -> {
                // The binding is cast to GalleryItemBinding; any other binding type would throw
                // ClassCastException.
                val loadingProgress = (holder.binding as GalleryItemBinding).loadingProgress
                loadingProgress.remove()
            }
            else -> {
                val loadingProgress = (holder.binding as GalleryItemBinding).loadingProgress
                loadingProgress.remove()
            }
        }
    }
}
