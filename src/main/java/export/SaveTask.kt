/*
 * A suspend function object that, when invoked, saves the save screen's picture to the gallery
 * through saveBitmapToGallery.
 */
package export

import app.export.task.saveBitmapToGallery
import com.brilavo.superzoomcamera.screens.export.activity.SaveActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The save screen's save: its picture into the gallery (saveBitmapToGallery). */
class SaveTask(private val activity: SaveActivity, private val continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When savedImagePath returns null, nothing is saved and no error is raised.
        activity.savedImagePath()?.let { saveBitmapToGallery(it, activity) }
    }
}
