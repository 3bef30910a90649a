package app.capture

import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity

/**
 * Brings the selected colour filter at [position] into view in the filter list: mode 0 (after a
 * category tap) scrolls smoothly, any other mode (the first load) jumps there.
 */
class ScrollToPositionRunnable(
    private val activity: CapturePhotoActivity,
    private val position: Int,
    private val mode: Int,
) : Runnable {
    override fun run() {
        val list = activity.binding.collagePanel.layoutList
        when (mode) {
            0 -> list.smoothScrollToPosition(position)
            else -> list.scrollToPosition(position)
        }
    }
}
