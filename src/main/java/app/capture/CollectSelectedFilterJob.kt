/*
 * Collects the view model's selection flow with a kind-1 FilterListCollector, which submits each
 * list to ratioAdapter.
 */
package app.capture

import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity

internal suspend fun CapturePhotoActivity.collectSelectedFilter() {
    collageViewModel.selection.collect(FilterListCollector(this, 1))
}
