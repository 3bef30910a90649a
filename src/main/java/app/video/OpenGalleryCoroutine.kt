/*
 * Opens the gallery from the video screen. If the activity holds grid items, it launches
 * PreviewPhotoInfoActivity with a copy of them; otherwise it launches LibraryActivity, flagged as
 * coming from the camera.
 */
package app.video

import android.content.Intent

import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.util.ArrayList

suspend fun openGalleryCoroutine(activity: VideoActivity) {
    val it = activity
    val intent = if (it.gridItems.isNotEmpty())
        Intent(it, PreviewPhotoInfoActivity::class.java)
            .apply {
                putExtra("POSITON_DETAIL", "CAMERA")
                // The items are copied into a java.util.ArrayList because
                // putParcelableArrayListExtra requires that type.
                putParcelableArrayListExtra("LIST_ITEM", ArrayList(it.gridItems))
                putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
            }
    else
        Intent(it, LibraryActivity::class.java).apply {
            putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
            putExtra("FROM_CAMERA", true)
        }

    // The launch is switched to the main dispatcher, so callers may run this from any coroutine
    // context.
    withContext(Dispatchers.Main) {
        it.startActivity(intent)
    }
}
