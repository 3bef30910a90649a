package app.task

import android.content.Intent
import app.data.PageEntity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.export.activity.TaskProcessingActivity
import model.MediaItem
import java.io.File

/**
 * After an editor save (kind 7): closes the progress and opens the processing screen on the saved
 * file, with its page row (MEDIA_ITEM_DETAIL) for the save screen.
 */
class DelayedActionRunnable(
    private val activity: EditorPhotoActivity,
    private val file: File,
    private val page: PageEntity,
    private val kind: Int
) : Runnable {
    override fun run() {
        activity.dismissProgress()
        if (activity.isFinishing || activity.isDestroyed) return
        val rowId = activity.viewModel.savedPageId.value ?: page.id
        val intent = Intent(activity, TaskProcessingActivity::class.java).apply {
            putExtra("image_path", file.absolutePath)
            putExtra("TYPE_FUNCTION", page.typeItem)
            putExtra("MEDIA_ITEM_DETAIL", MediaItem(id = rowId, path = file.absolutePath))
        }
        activity.startActivity(intent)
    }
}
