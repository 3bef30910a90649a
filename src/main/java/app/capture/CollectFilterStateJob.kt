/*
 * Collects the view model's groups flow with a kind-0 FilterListCollector, suspending while
 * collection continues.
 */
package app.capture

import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity

internal suspend fun CapturePhotoActivity.collectFilterState() {
    collageViewModel.groups.collect(FilterListCollector(this, 0))
}
