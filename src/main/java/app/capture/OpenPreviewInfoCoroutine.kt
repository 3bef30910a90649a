/*
 * Builds an intent for the next screen from the capture screen's selection, then starts it through
 * startActivityFromCapture.
 */
package app.capture

import android.content.Intent
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the photo-info preview when [CapturePhotoActivity.selectedItems] is non-empty,
 * otherwise [LibraryActivity]; the activity is started on the main dispatcher.
 */
suspend fun CapturePhotoActivity.openPreviewInfo() {
    val intent = if (selectedItems.isNotEmpty()) {
        Intent(this, PreviewPhotoInfoActivity::class.java).apply {
            putExtra("POSITON_DETAIL", "CAMERA")
            // The selection is copied into a new ArrayList because putParcelableArrayListExtra
            // takes an ArrayList of Parcelable items.
            putParcelableArrayListExtra("LIST_ITEM", ArrayList(selectedItems))
            putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
        }
    } else {
        Intent(this, LibraryActivity::class.java).apply {
            putExtra("TYPE_CAMERA_GALLERY", "TYPE_CAMERA_GALLERY")
            putExtra("FROM_CAMERA", true)
        }
    }
    // Switching to the main dispatcher for the start lets callers run this from a background
    // dispatcher.
    withContext(Dispatchers.Main) {
        startActivityFromCapture(intent)
    }
}
