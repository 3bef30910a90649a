/*
 * Maps a fixed actionId to one UI step on the preview activity, run as a no-argument callback: id
 * 0 returns a new ProgressDialog, ids 1 and 2 show the info helper if hidden, id 3 hides it and
 * shows the saved message, and any other id shows the deleted message and closes the screen; every
 * id but 0 returns Unit.
 */
package app.gallery2

import android.app.Activity.RESULT_OK
import app.ui.dialog.ProgressDialog
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity

class PreviewUiAction(
    private val activity: PreviewPhotoInfoActivity,
    private val actionId: Int
) : () -> Any {
    override fun invoke(): Any {
        when (actionId) {
            0 -> return ProgressDialog(activity)
            1 -> {
                if (!activity.infoHelper.isShowing) {
                    activity.infoHelper.show()
                }
            }
            2 -> if (!activity.infoHelper.isShowing) {
                activity.infoHelper.show()
            }
            3 -> {
                // The download is done: the helper is dismissed first so the message is not left under it.
                if (activity.infoHelper.isShowing) {
                    activity.infoHelper.dismiss()
                }
                activity.showOverlayText(activity.getString(R.string.saved_to_gallery))
            }
            else -> {
                activity.showOverlayText(activity.getString(R.string.deleted_successfully))
                // The result is set before finish() so the calling screen receives RESULT_OK when
                // this activity closes.
                activity.setResult(RESULT_OK)
                activity.finish()
            }
        }
        return Unit
    }
}
