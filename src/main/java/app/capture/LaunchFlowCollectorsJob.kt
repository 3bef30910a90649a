package app.capture

import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Starts one collector per view-model flow of [activity] in this scope.
 */
fun CoroutineScope.launchFlowCollectors(activity: CapturePhotoActivity) {
    // Separate launches are needed because collect suspends; called in sequence, the second
    // collector would never start.
    launch { activity.collectFilterState() }
    launch { activity.collectSelectedFilter() }
}
