/*
 * A no-argument callback that hides the loading spinner of one thumbnail item; the image loader
 * receives it after binding.
 */
package app.gallery3

import app.ui.binding.ThumbnailItemBinding
import utils.hide

class HideThumbnailProgressAction(
    private val holder: ThumbnailAdapter.ThumbnailViewHolder,
) : () -> Unit {
    override fun invoke() {
        val thumbnailItemBinding = holder.binding as ThumbnailItemBinding
        thumbnailItemBinding.loadingProgress.hide()
    }
}
