package app.capture

import android.view.View
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity

/**
 * Posted for delayed UI steps. 0 ends the reset fade, 2 hides the focus label, and 1 and every
 * other mode scroll the timer list.
 */
class CaptureUiRunnable(
    private val activity: CapturePhotoActivity,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                    activity.binding.blurOverlay.visibility = View.GONE
                    activity.binding.zoomPanel.root.show()
                    activity.binding.topPanel.root.show()
                }
            1 -> {
                    // Scroll timer list to selected position with delay
                    val selectedPosition =
                        activity.layoutAdapter.differ.currentList.indexOfFirst { it.isSelected }
                    // indexOfFirst gives -1 when no item is selected, and then no scroll is
                    // posted. This branch gives the scroller mode 0.
                    if (selectedPosition != -1) {
                        activity.binding.timerPanel.recyclerView
                            .postDelayed(
                                ScrollToPositionRunnable(
                                    activity,
                                    selectedPosition,
                                    0
                                ),
                                100L
                            )
                    }
                }
            2 -> {
                    // Posted 2 s after a focus selection so that the label is hidden again.
                    activity.binding.cvTypeFocus.hide()
                }
            else -> {
                    // Scroll timer list to selected position with delay
                    val selectedPosition =
                        activity.layoutAdapter.differ.currentList.indexOfFirst { it.isSelected }
                    // Same as mode 1, except the scroller is given mode 1.
                    if (selectedPosition != -1) {
                        activity.binding.timerPanel.recyclerView
                            .postDelayed(
                                ScrollToPositionRunnable(
                                    activity,
                                    selectedPosition,
                                    1
                                ),
                                100L
                            )
                    }
                }
        }
    }
}
