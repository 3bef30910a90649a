/*
 * Implements a one-argument click handler whose three untyped fields are cast according to the
 * mode. Mode 0 toggles a focus selection. Tapping the active mode again clears it and saves 0.
 * Tapping another mode highlights its card, updates the camera when it is ready, shows a label for
 * two seconds, and saves that mode's ordinal. Mode 2 forwards a gallery item and its holder
 * position to GalleryAdapter.onItemClick, and any other mode passes a thumbnail item to
 * ThumbnailAdapter.clickCallback. If a field has the wrong type, the first cast throws
 * ClassCastException.
 */
package app.capture

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import app.camera.SelectionMode
import app.gallery.GalleryAdapter
import app.gallery3.ThumbnailAdapter
import model.MediaItem
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import kotlin.jvm.internal.Ref
import utils.show

class FocusSelectionHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                    // ref.element carries the current selection from one tap to the next, with
                    // null meaning none. It is compared with this handler's mode to choose between
                    // deselecting and selecting.
                    val ref = first as Ref.ObjectRef<SelectionMode?>
                    val selectionMode = second as SelectionMode
                    val capturePhotoActivity = third as CapturePhotoActivity
                    val v = p1 as View

                    // Example: AUTO is active and AUTO is tapped again. The card backgrounds are
                    // reset, 0 is saved, focus NONE is applied and the ref is cleared. The camera
                    // manager is not touched on this path.
                    if (ref.element == selectionMode) {
                        // Deselection
                        capturePhotoActivity.resetCardBackgrounds()
                        val mode = SelectionMode.NONE

                        val prefs = capturePhotoActivity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                        with(prefs.edit()) {
                            putInt("VALUE_FOCUS", 0)
                            apply()
                        }
                        capturePhotoActivity.applyFocusMode(mode)
                        ref.element = null
                    } else {
                        // New selection
                        capturePhotoActivity.resetCardBackgrounds()
                        val layoutPreviewType = capturePhotoActivity.binding.focusPanel

                        // Only AUTO, OBJECT, FACE and BACKGROUND map to cards. Any other mode
                        // gives null, so no card is highlighted, and the label is later set to an
                        // empty string.
                        val card = when (selectionMode) {
                            SelectionMode.AUTO ->
                                layoutPreviewType.firstItem

                            SelectionMode.OBJECT ->
                                layoutPreviewType.secondItem

                            SelectionMode.FACE ->
                                layoutPreviewType.thirdItem

                            SelectionMode.BACKGROUND ->
                                layoutPreviewType.fourthItem

                            else -> null
                        }

                        card?.setCardBackgroundColor(
                            ContextCompat.getColor(
                                capturePhotoActivity, com.google.android.material.R.color.m3_ref_palette_error100)
                            )

                        // The focus mode reaches the manager only when the camera is ready;
                        // otherwise only the saved preference and applyFocusMode record it.
                        val cameraManager1 = capturePhotoActivity.cameraManager
                        if (cameraManager1.isCameraReady()) {
                            val cameraManager2 = capturePhotoActivity.cameraManager
                            if (cameraManager2.isCameraReady()) {
                                cameraManager2.focusState.mode = selectionMode
                                cameraManager2.updatePreview()
                            }
                        }

                        val textRes = when (selectionMode) {
                            SelectionMode.AUTO -> capturePhotoActivity.getString(R.string.auto)
                            SelectionMode.OBJECT -> capturePhotoActivity.getString(R.string.object_label)
                            SelectionMode.FACE -> capturePhotoActivity.getString(R.string.face)
                            SelectionMode.BACKGROUND -> capturePhotoActivity.getString(R.string.background)
                            else -> ""
                        }
                        capturePhotoActivity.binding.exposureText.text = textRes

                        capturePhotoActivity.binding.exposureText.show()

                        // After 2000 ms, CaptureUiRunnable mode 2 hides the label on the main
                        // thread. A second tap within that time posts another hide without
                        // cancelling the first.
                        Handler(Looper.getMainLooper()).postDelayed(
                            CaptureUiRunnable(capturePhotoActivity, 2),
                            2000L
                        )

                        val prefs = capturePhotoActivity.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                        with(prefs.edit()) {
                            // The enum ordinal is what gets saved, so the enum's declaration order
                            // decides the stored numbers. Deselecting always writes 0.
                            putInt("VALUE_FOCUS", selectionMode.ordinal)
                            apply()
                        }
                        capturePhotoActivity.applyFocusMode(selectionMode)
                        ref.element = selectionMode
                    }
                }
            2 -> {
                    val adapter = first as GalleryAdapter
                    val item = second as MediaItem
                    val holder = third as GalleryAdapter.ItemViewHolder
                    val v = p1 as View
                    // onItemClick is nullable, so when none is set the tap does nothing.
                    // holder.position is read at the moment of the click.
                    adapter.onItemClick?.invoke(item, holder.position)
                }
            else -> {
                    val adapter = first as ThumbnailAdapter
                    val item = second as MediaItem
                    val holder = third as ThumbnailAdapter.ThumbnailViewHolder
                    val v = p1 as View
                    // clickCallback is nullable; when none is set the tap does nothing.
                    adapter.clickCallback?.invoke(item)
                }
        }
    }
}
