/*
 * Turns library-screen clicks into one action, chosen by the integer fixed at construction. Codes
 * 0 to 4 close the screen, open favourites, switch tabs or go to capture; they ignore the
 * argument. Every other code treats the argument as the media list to show and swaps between the
 * list and the empty placeholder. The screen's adapter, binding and current tab are read from the
 * activity at call time, so the handler holds no state of its own.
 */
package app.gallery2

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.favorites.FavoritesActivity
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import model.MediaItem
import tracking.EventTracker
import utils.hide
import utils.show

class LibraryClickHandler(
    private val activity: LibraryActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {

            0 -> {
                activity.finish()
            }

            1 -> {
                EventTracker.track(activity, "gallery_favourite_click")
                Log.d("EventTracking", "gallery_favourite_click")

                val intent = Intent(activity, FavoritesActivity::class.java)
                // This goes through the activity's launcher rather than startActivity, so the
                // favourites screen's result comes back to whatever callback that launcher was
                // registered with.
                activity.favoriteLauncher.launch(intent)
            }

            2 -> {
                activity.selectTab("IMAGE")
            }

            3 -> {
                activity.selectTab("VIDEO")
            }

            4 -> {
                EventTracker.track(activity, "gallery_go_camera_click")
                Log.d("EventTracking", "gallery_go_camera_click")

                // When the screen was opened from the camera, it hands RESULT_OK with an empty
                // intent back to that caller and closes instead of starting a new camera screen.
                if (activity.isCamera) {
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                } else {
                    // Only the exact tab value "VIDEO" opens video capture; "IMAGE" and any other
                    // value open photo capture.
                    val intent = if (activity.currentType == "VIDEO") {
                        Intent(activity, VideoActivity::class.java)
                    } else {
                        Intent(activity, CapturePhotoActivity::class.java)
                    }

                    intent.apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    }

                    activity.startActivity(intent)
                    activity.finish()
                }
            }

            else -> {
                // Reached by every code other than 0 to 4. The cast checks only that the argument
                // is a List; a non-list throws ClassCastException, and element types are not
                // checked at runtime.
                val h = activity.mediaAdapter

                @Suppress("UNCHECKED_CAST")
                val newList = p1 as List<MediaItem>

                if (newList.isNotEmpty()) {
                    activity.binding.layoutEmpty.hide()
                    activity.binding.rcvMedia.show()

                    // The scroll is passed as the commit callback, so it runs after the new list
                    // is applied and the view starts at the first item.
                    h.submitList(
                        newList.toMutableList(),
                        Runnable { activity.binding.rcvMedia.scrollToPosition(0) }
                    )
                } else {
                    // For an empty list the placeholder replaces the RecyclerView, and the adapter
                    // is still cleared so no stale items remain behind it.
                    activity.binding.layoutEmpty.show()
                    activity.binding.rcvMedia.hide()

                    h.submitList(emptyList())
                }
            }
        }
    }
}
