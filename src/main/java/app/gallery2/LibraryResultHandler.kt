/*
 * Reloads the library's media for the tab selected at that moment whenever a launched screen
 * returns RESULT_OK. Both type branches do the same thing, so the constructor's code has no
 * visible effect on behaviour.
 */
package app.gallery2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity

class LibraryResultHandler(
    private val activity: LibraryActivity,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (type) {

            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.loadMedia(activity.currentType)
                }
            }

            else -> {
                // Cancelled or any other non-OK result codes leave the list untouched.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.viewModel.loadMedia(activity.currentType)
                }
            }
        }
    }
}
