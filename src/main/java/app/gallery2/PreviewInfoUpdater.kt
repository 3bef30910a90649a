package app.gallery2

import com.brilavo.superzoomcamera.databinding.ActivityPreviewPhotoInfoBinding
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import utils.ViewUtils

/**
 * Runnable for the preview activity. Codes 0 and 1 both show the item date, and any other code
 * refreshes the status text.
 */
class PreviewInfoUpdater(
    @JvmField val activity: PreviewPhotoInfoActivity,
    @JvmField val code: Int
) : Runnable {

    override fun run() {

        when (code) {
            0 -> {
                activity.showItemDate()
            }

            1 -> {
                activity.showItemDate()
            }

            else -> {
                // This throws if the binding is not an ActivityPreviewPhotoInfoBinding. The status label is the overlay message.
                ViewUtils.refreshStatus((activity.binding as ActivityPreviewPhotoInfoBinding).tvLabel)
            }
        }
    }
}
