/*
 * A no-argument callback that hides a media item's loading spinner.
 */
package app.gallery3

import utils.hide

class HideProgressAction(
    private val holder: MediaAdapter.MediaViewHolder,
) : () -> Unit {
    override fun invoke() {
        holder.binding.loadingProgress.hide()
    }
}
