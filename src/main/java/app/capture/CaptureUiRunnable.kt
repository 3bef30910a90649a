/*
 * Runs UI follow-ups for the capture screen, with the mode chosen at construction. Mode 0 ends the
 * background fade by hiding the image and showing the top and bottom bars. Mode 2 hides the focus
 * label that FocusSelectionHandler shows. Mode 1 and every other mode scroll the collage layout
 * list to its selected entry after a short delay.
 */
package app.capture

import android.view.View
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import utils.hide
import utils.show

class CaptureUiRunnable(
    private val activity: CapturePhotoActivity,
    private val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                    activity.binding.backgroundImage.visibility = View.GONE
                    activity.binding.topBar.root.show()
                    activity.binding.bottomBar.root.show()
                }
            1 -> {
                    // Scroll timer list to selected position with delay
                    val selectedPosition =
                        activity.layoutAdapter.currentList.indexOfFirst { it.selected }
                    // indexOfFirst returns -1 when nothing is selected or the list is empty, and
                    // then nothing is posted. Otherwise the scroll is posted on the list view 100
                    // ms later; for example, a selected third item posts position 2.
                    if (selectedPosition != -1) {
                        activity.binding.collagePanel.layoutList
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
                    // FocusSelectionHandler posts this 2000 ms after it shows the label.
                    activity.binding.exposureText.hide()
                }
            else -> {
                    // Scroll timer list to selected position with delay
                    val selectedPosition =
                        activity.layoutAdapter.currentList.indexOfFirst { it.selected }
                    // This does the same lookup as mode 1; only the last argument to
                    // ScrollToPositionRunnable differs, 1 instead of 0.
                    if (selectedPosition != -1) {
                        activity.binding.collagePanel.layoutList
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
