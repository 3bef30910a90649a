/*
 * Handles clicks from the photo-info screen, with the action chosen by the integer given at
 * construction. Play, edit, back, share, the delete prompt and the favourite toggle act on the
 * activity's current mediaItem, mediaId and binding. The two rename codes read the typed name from
 * the argument, rename the file on disk, notify the media scanner and then record the new path.
 * Renames and favourite changes set RESULT_OK on the activity so its caller can react when the
 * screen closes.
 */
package app.gallery2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import app.factory.LambdaFactory
import callbacks.NoOpCallback
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity
import app.ui.binding.RenameBinding
import app.ui.dialog.DeleteConfirmDialog
import utils.show
import java.io.File

class PhotoInfoClickHandler(
    private val activity: PhotoInfoActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {

        when (type) {

            0 -> {                                  // play video
                activity.binding.videoView.start()
                activity.binding.btnPlay.visibility = View.GONE
            }

            1 -> {                                  // rename
                // The argument must be a String here; anything else throws ClassCastException
                // before any check.
                val name = p1 as String

                if (name.isEmpty()) {
                    (activity.timeTracker?.binding() as RenameBinding?)?.errorView?.show()
                    return
                }

                val oldItem = activity.mediaItem ?: return
                val oldFile = File(oldItem.path)

                // The old extension is kept and only the base name changes. For example,
                // /x/IMG_1.jpg renamed to "trip" becomes /x/trip.jpg, while a file with no
                // extension gets a name ending in a bare dot.
                val ext = oldFile.extension
                val newFile = File(
                    oldFile.parentFile,
                    "$name.$ext"
                )

                // This also catches a rename to the file's current name, since the target is then
                // the existing file itself. The error shows in the rename view and nothing changes
                // on disk.
                if (newFile.exists()) {
                    (activity.timeTracker?.binding() as RenameBinding?)?.errorView?.show()
                    return
                }

                // renameTo reports failure by returning false rather than throwing. In that case
                // only the toast is shown, and the rename view stays open so the user can retry.
                val success = oldFile.renameTo(newFile)
                if (!success) {
                    Toast.makeText(
                        activity,
                        activity.getString(2131886304),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // The scan broadcast points at the new path so the media store picks up the
                // renamed file.
                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanIntent.data = Uri.fromFile(newFile)
                activity.sendBroadcast(scanIntent)

                val oldDbItem = activity.mediaItem
                if (oldDbItem != null) {
                    // Only the path changes in the copy; every other field of the item is kept.
                    // The view model receives the old item together with the new path.
                    activity.mediaItem = oldDbItem.copy(
                        path = newFile.absolutePath
                    )
                    activity.viewModel.updatePath(oldDbItem, newFile.absolutePath)
                    // The library that opened this screen lists the item again.
                    activity.setResult(Activity.RESULT_OK)
                }

                // The rename view closes only once the rename has fully succeeded.
                activity.timeTracker?.dismiss()

                Toast.makeText(
                    activity,
                    activity.getString(2131886305),
                    Toast.LENGTH_SHORT
                ).show()
            }

            2 -> {                                  // rename
                // This branch repeats the steps of code 1 line for line, so any change to renaming
                // has to be made in both.
                val name = p1 as String

                if (name.isEmpty()) {
                    (activity.timeTracker?.binding() as RenameBinding?)?.errorView?.show()
                    return
                }

                val oldItem = activity.mediaItem ?: return
                val oldFile = File(oldItem.path)

                val ext = oldFile.extension
                val newFile = File(
                    oldFile.parentFile,
                    "$name.$ext"
                )

                if (newFile.exists()) {
                    (activity.timeTracker?.binding() as RenameBinding?)?.errorView?.show()
                    return
                }

                val success = oldFile.renameTo(newFile)
                if (!success) {
                    Toast.makeText(
                        activity,
                        activity.getString(2131886304),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                scanIntent.data = Uri.fromFile(newFile)
                activity.sendBroadcast(scanIntent)

                val oldDbItem = activity.mediaItem
                if (oldDbItem != null) {
                    activity.mediaItem = oldDbItem.copy(
                        path = newFile.absolutePath
                    )
                    activity.viewModel.updatePath(oldDbItem, newFile.absolutePath)
                    // The library that opened this screen lists the item again.
                    activity.setResult(Activity.RESULT_OK)
                }

                activity.timeTracker?.dismiss()

                Toast.makeText(
                    activity,
                    activity.getString(2131886305),
                    Toast.LENGTH_SHORT
                ).show()
            }

            3 -> {                                  // edit
                val intent = Intent(activity, EditorPhotoActivity::class.java)
                intent.putExtra("TYPE_FUNCTION", "Photo Edit")
                // This passes the file path, or null when no item is loaded, under this key.
                intent.putExtra("URI_FROM_HOME", activity.mediaItem?.path)
                activity.startActivity(intent)
            }

            4 -> {                                  // back
                activity.finish()
            }

            5 -> {
                // 1. Lấy item hiện tại
                val item = activity.mediaItem ?: return

                // 2. File local
                val file = File(item.path)
                // Checking first means a deleted file shows a toast instead of starting a share
                // with nothing to send.
                if (!file.exists()) {
                    Toast.makeText(
                        activity,
                        activity.getString(2131886309),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // 3. Uri an toàn qua FileProvider
                val uri = FileProvider.getUriForFile(
                    activity,
                    "${activity.packageName}.provider",
                    file
                )

                // 4. Mime type
                val mime = when (item.type) {
                    "IMAGE" -> "image/*"
                    "VIDEO" -> "video/*"
                    else -> "*/*"
                }

                // 5. Intent share
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = mime
                    putExtra(Intent.EXTRA_STREAM, uri)
                    // The grant lets the receiving app read the content URI without storage
                    // permission. The authority used above must match the provider declared in the
                    // manifest, or getUriForFile throws IllegalArgumentException.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                activity.startActivity(
                    Intent.createChooser(intent, "Chia sẻ qua")
                )
            }

            6 -> {                                  // confirm dialog
                // Nothing is deleted in this branch; it only shows the dialog with the callbacks
                // passed to it.
                DeleteConfirmDialog(
                    context = activity,
                    delete = LambdaFactory(activity, 27),
                    onCancel = NoOpCallback(19)
                ).show()
            }

            else -> {                               // favorite
                // A mediaId of -1L is treated as having no stored item, so the flag, the icon and
                // the result all stay unchanged.
                if (activity.mediaId == -1L) return

                // The flag is flipped first, and both the icon and the stored value follow the new
                // state. For example, a non-favourite becomes true, gets the first icon and is
                // saved as true.
                activity.isFavorite = !(activity.isFavorite)

                if (activity.isFavorite) {
                    activity.binding.ivDelete.setImageResource(2131165864)
                } else {
                    activity.binding.ivDelete.setImageResource(2131165422)
                }

                activity.viewModel.setFavorite(
                    activity.mediaId,
                    activity.isFavorite
                )
                // RESULT_OK is set even when a second tap restores the original state.
                activity.setResult(Activity.RESULT_OK)
            }
        }
    }
}
