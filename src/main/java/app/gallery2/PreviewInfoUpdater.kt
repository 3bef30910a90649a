package app.gallery2

import com.brilavo.superzoomcamera.databinding.ActivityPreviewPhotoInfoBinding
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import utils.ViewUtils

/**
 * Runnable for the preview activity. Codes 0 and 1 both show the item date, and any other code
 * refreshes the status text.
 */
class PreviewInfoUpdater(
    @JvmField val DEFAULT_CALLBACK: PreviewPhotoInfoActivity,
    @JvmField val DEFAULT_INT: Int
) : Runnable {

    override fun run() {

        when (DEFAULT_INT) {
            0 -> {
               val e = PreviewPhotoInfoActivity.DEFAULT_POSITION

                DEFAULT_CALLBACK.showItemDate()
            }

            1 -> {
                val aspectT99 = PreviewPhotoInfoActivity.DEFAULT_POSITION
                DEFAULT_CALLBACK.showItemDate()
            }

            else -> {
                val index2 = PreviewPhotoInfoActivity.DEFAULT_POSITION
                // This throws if the binding is not an ActivityPreviewPhotoInfoBinding. The status label is the overlay message.
                ViewUtils.refreshStatus((DEFAULT_CALLBACK.binding as ActivityPreviewPhotoInfoBinding).tvLabel)
            }
        }
    }
}
