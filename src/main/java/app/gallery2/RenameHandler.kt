/*
 * Applies a name typed by the user to the file behind a MediaItem shown on the preview screen,
 * keeping the old directory and extension. An empty name or an existing target shows the error
 * view of the rename binding held by activity.mediaObserver. On success, it asks the media scanner
 * to index the new path, replaces the item in activity.items by id, updates the view model, sets
 * RESULT_OK, dismisses the observer and shows a success message. A rename that fails only shows a
 * failure message.
 */
package app.gallery2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.ui.binding.RenameBinding
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import model.MediaItem
import utils.show
import java.io.File

class RenameHandler(
    val activity: PreviewPhotoInfoActivity,
    val photo: MediaItem,
    val mode: Int
) : (Any?) -> Any {

    // Every mode performs the same rename.
    override fun invoke(input: Any?): Any {
        // The input must be a String; a null or another type makes the cast throw. isEmpty rejects
        // only zero length, so a name made of spaces goes on to the rename.
        val newName = input as String


            if (newName.isEmpty()) {
                activity.mediaObserver?.let { (it.binding() as RenameBinding).errorView.show() }

            } else {
                val currentFile = File(photo.path)
                // Example: path /x/IMG_1.jpg and input trip give /x/trip.jpg.
                val renamedFile = File(
                    currentFile.parentFile,
                    newName + "." + currentFile.extension
                )

                when {
                    // exists is checked before renameTo, so an existing file is never used as the
                    // rename target.
                    renamedFile.exists() -> {
                        activity.mediaObserver?.let { (it.binding() as RenameBinding).errorView.show() }

                    }

                    // renameTo reports failure by returning false instead of throwing, which
                    // selects the else branch.
                    currentFile.renameTo(renamedFile) -> {
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                            data = Uri.fromFile(renamedFile)
                            activity.sendBroadcast(this)
                        }

                        val updatedItem = photo.copy(path = renamedFile.absolutePath)
                        val updatedList = activity.items.toMutableList()
                        // The item is matched by id rather than by position, and the list is left
                        // untouched when the item is no longer present.
                        val idx = updatedList.indexOfFirst { it.id == photo.id }

                        if (idx != -1) {
                            updatedList[idx] = updatedItem
                            activity.items = updatedList
                        }

                        activity.viewModel
                            .updatePath(photo, renamedFile.absolutePath)

                        activity.setResult(Activity.RESULT_OK)
                        activity.mediaObserver?.dismiss()

                        activity.showOverlayText(activity.getString(2131886305))

                    }

                    else -> {
                        activity.showOverlayText(activity.getString(2131886304))

                    }
                }
            }


        return Unit

    }
}
