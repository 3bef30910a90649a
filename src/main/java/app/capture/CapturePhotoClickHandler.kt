/*
 * Routes every user action on the photo-capture screen through one callable, choosing the
 * behaviour by a fixed case index given at construction. Each instance receives an untyped value,
 * casts it to the type its case expects (a clicked View, a filter, grid or collage item, or a
 * media list), and then works on the owning activity's binding, adapters, camera manager and the
 * shared preferences file. Several cases store a choice in preferences and only push it to the
 * camera when the camera reports ready. So the stored choice is the lasting state and the live
 * camera call is conditional. Some cases hand follow-up work to other callbacks, such as the
 * resolution dialog using case 28 or the countdown using reset and tick actions.
 */
package app.capture

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.edit
import tracking.EventTracker
import app.camera.CollageMode
import app.camera.FlashMode
import app.camera.TimerState
import grid.GridItem
import app.media.AppSettings
import model.MediaItem
import models.CollageItem
import models.FilterCategory
import models.FilterItem
import models.ResolutionItem
import app.resolution.ResolutionDialog
import app.tasks.TaskRunner
import utils.ViewUtils
import utils.gone
import utils.hide
import utils.show
import app.ui.binding.CameraScreenBinding
import app.work.DispatchRunnable
import com.bumptech.glide.Glide
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A function object whose behaviour is fixed by caseIndex. The value passed to invoke must match
 * the type that case casts to, or the cast throws ClassCastException. Indices with no case of
 * their own fall to the final branch, which expects a View.
 */
class CapturePhotoClickHandler(
    private val activity: CapturePhotoActivity,
    private val caseIndex: Int
) : (Any?) -> Unit {
    /**
     * Each branch reads and writes the preferences file "App_SharePreference" opened with mode 0
     * (private). So a value stored by one case, such as the filter id or collage ordinal, is what
     * other cases read back.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val view = value as View
                activity.finish()
            }
            1 -> {
                val it = value as View
                activity.hideAllPanels()
                (activity.binding as CameraScreenBinding).filterPanel.root.show()
            }
            2 -> {
                // Selecting a filter category. The category key is saved first, so the list
                // rebuilt below and later reads agree on which category is active.
                val item = value as FilterCategory
                val categoryName = item.key
                activity.getSharedPreferences("App_SharePreference", 0).edit { putString("VALUE_CATEGORY_FILTER", categoryName) }
                val savedFilterUrl = activity.getSharedPreferences("App_SharePreference", 0).getString("VALUE_SELECT_FILTER", null)
                // Only the chosen category is marked selected. Inside it, the filter whose id
                // equals the saved filter id is selected, or the first filter when no id is saved.
                // Example: saved id null, filters [f0, f1] gives f0 selected. A saved id matching
                // no filter in this category leaves none selected.
                val updatedList = activity.ratioAdapter.currentList.map { cat ->
                    val isSelectedCategory = cat.key == categoryName
                    cat.copy(
                        filters = cat.filters.mapIndexed { index, filter ->
                            val isItemSelected = if (isSelectedCategory) {
                                filter.id == savedFilterUrl || (savedFilterUrl.isNullOrEmpty() && index == 0)
                            } else false
                            filter.copy(selected = isItemSelected)
                        },
                        selected = isSelectedCategory
                    )
                }
                activity.ratioAdapter.submitList(updatedList)
                val selectedCategory = updatedList.firstOrNull { it.key == categoryName }
                // The selected category's filters go to the second adapter. A missing category
                // yields an empty list, and the CaptureUiRunnable is passed along with the list.
                activity.layoutAdapter.submitList(selectedCategory?.filters ?: emptyList(), CaptureUiRunnable(activity,1))
            }
            3 -> {
                // Selecting one filter marks only the item with the same id and stores that id,
                // which the category case above later reads back.
                val it = value as FilterItem
                val filterUrl = it.id
                activity.layoutAdapter.submitList(activity.layoutAdapter.currentList.map { filter ->
                    filter.copy(selected = filter.id == filterUrl)
                })
                activity.getSharedPreferences("App_SharePreference", 0).edit {
                    putString("VALUE_SELECT_FILTER", filterUrl)
                }
                val colorMatrix = it.colorMatrix
                val icon = (activity.binding as CameraScreenBinding).settingsPanel.filterIcon
                // A null color matrix means no filter. The camera is cleared only when ready, but
                // the icon and stored setting change either way.
                if (colorMatrix != null) {
                    if (activity.cameraManager.isCameraReady()) activity.cameraManager.setColorFilter(colorMatrix)
                    icon.setImageResource(R.drawable.ic_filter)
                    AppSettings.saveColorFilter(activity, colorMatrix)
                } else {
                    if (activity.cameraManager.isCameraReady()) activity.cameraManager.setColorFilter(null)
                    icon.setImageResource(R.drawable.ic_no_filter)
                    AppSettings.saveColorFilter(activity, null)
                }
            }
            4 -> {
                val it = value as View
                activity.hideAllPanels()
                activity.updateTabColors(ControlPanel.ZOOM)
                (activity.binding as CameraScreenBinding).zoomPanel.root.show()
            }
            5 -> {
                val it = value as View
                activity.hideAllPanels()
                activity.updateTabColors(ControlPanel.AMP)
                (activity.binding as CameraScreenBinding).ampPanel.root.show()
            }
            6 -> {
                val it = value as View
                // Toggles the stored AUTO_AMP flag, with a default of false. So the first tap ever
                // yields true, and that new value is what the camera, preferences and activity all
                // receive.
                val newState = !activity.getSharedPreferences("App_SharePreference", 0).getBoolean("AUTO_AMP", false)

                if (activity.cameraManager.isCameraReady()) {
                    activity.cameraManager.setManualExposureEnabled(newState)
                }

                activity.getSharedPreferences("App_SharePreference", 0).edit { putBoolean("AUTO_AMP", newState) }
                activity.setAutoAmp(newState)
            }
            // Cancels a running countdown and restores the normal bottom-bar state. The timer
            // reference is nulled so that a later capture does not cancel a finished timer again.
            7 -> {
                val it = value as View
                activity.hideAllPanels()
                activity.enableControls()
                val timer = activity.cameraManager.previewRatioState
                timer.countDownTimer?.cancel()
                timer.countDownTimer = null
                val topPanel = (activity.binding as CameraScreenBinding).bottomBar
                (activity.binding as CameraScreenBinding).tvTimer.hide()
                topPanel.captureButton.show()
                (activity.binding as CameraScreenBinding).statusText.gone()
            }
            // The shutter handler, where value may be null. Nothing happens unless the camera is
            // ready and no photo capture is already in progress, so repeated taps during a capture
            // are ignored.
            8 -> {
                val it = value as View?
                if (activity.cameraManager.isCameraReady()) {
                    if (!activity.cameraManager.isCapturingPhoto) {
                        // Nhấn nút: thu nhỏ rồi phục hồi, kèm nhấp nháy alpha
                        if (it != null) {
                            // Press feedback over 120 ms in total: scale 1 to 0.85 to 1 on both
                            // axes together with alpha 1 to 0.5 to 1.
                            val set = AnimatorSet()
                            set.duration = 120L
                            set.playTogether(
                                ObjectAnimator.ofFloat(it, View.SCALE_X, 1.0f, 0.85f, 1.0f),
                                ObjectAnimator.ofFloat(it, View.SCALE_Y, 1.0f, 0.85f, 1.0f),
                                ObjectAnimator.ofFloat(it, View.ALPHA, 1.0f, 0.5f, 1.0f)
                            )
                            set.start()
                        }
                        activity.hideAllPanels()
                        // The shutter view is disabled here; this method does not re-enable it.
                        it?.isEnabled = false

                        // The collage mode is stored as an enum ordinal with a default of 7. An
                        // ordinal beyond the enum's entries gives null from getOrNull, which
                        // counts as NONE, so collage is then off.
                        val savedCollage = CollageMode.entries.getOrNull(
                            activity.getSharedPreferences("App_SharePreference", 0).getInt("VALUE_COLLAGE", 7)
                        )
                        val collageEnabled = (savedCollage ?: CollageMode.NONE) != CollageMode.NONE
                        // The timer state is copied onto the activity at tap time, so a later
                        // change of timer setting does not affect this shot.
                        activity.timerMode = activity.cameraManager.previewRatioState.state

                        // With the timer off the photo is taken at once. Otherwise the capture
                        // button is swapped for the countdown text, and the countdown performs the
                        // capture through its finish action.
                        if (activity.timerMode ==TimerState.OFF) {
                            activity.capturePhoto(it, collageEnabled)
                        }else{
                            val topPanel = (activity.binding as CameraScreenBinding).bottomBar
                            topPanel.captureButton.hide()
                            (activity.binding as CameraScreenBinding).tvTimer.show()
                            val timer = activity.cameraManager.previewRatioState
                            val timerState = activity.timerMode
                            val onFinish = ResetCaptureUiAction(activity, collageEnabled, it)
                            val onTick = CaptureCallbacks(activity, 0)
                            // Any earlier countdown is cancelled first so that two countdowns
                            // cannot both fire a capture. The new one runs in a main-thread
                            // coroutine because it updates views.
                            timer.countDownTimer?.cancel()
                            timer.countDownTimer = null
                            CoroutineScope(Dispatchers.Main).launch {
                                timer.runCountdown(timerState, onFinish, onTick)
                            }
                        }

                        // The take counter is incremented and the event is logged as soon as
                        // capture starts, including with a timer before the countdown ends. A
                        // countdown later cancelled through case 7 is still counted.
                        val currentTake = activity.getSharedPreferences("App_SharePreference", 0).getInt("KEY_TAKE_PHOTO", 0)
                        activity.getSharedPreferences("App_SharePreference", 0).edit { putInt("KEY_TAKE_PHOTO", currentTake + 1) }
                        val bundle = Bundle().apply { putString("camera_name", "photo") }
                        val event = "camera_take_photo_click"
                        EventTracker.logEvent(activity, event, bundle)
                        Log.d("EventTracking", "$event: $bundle")
                    }
                }
            }
            9 -> {
                val it = value as View
                activity.hideAllPanels()
                activity.updateTabColors(ControlPanel.WB)
                (activity.binding as CameraScreenBinding).whiteBalancePanel.root.show()
            }
            10 -> {
                val it = value as View
                // Toggles the level panel. Both branches call hideAllPanels first, and the
                // explicit gone/show afterwards decides the panel's final state, with the icon
                // showing filled while the panel is visible.
                val panel = (activity.binding as CameraScreenBinding).levelPanel.root
                if (panel.visibility == View.VISIBLE) {
                    activity.hideAllPanels()
                    panel.gone()
                    (activity.binding as CameraScreenBinding).topPanel.toggleIcon.setImageResource(R.drawable.ic_level)
                } else {
                    activity.hideAllPanels()
                    panel.show()
                    (activity.binding as CameraScreenBinding).topPanel.toggleIcon.setImageResource(R.drawable.ic_level_fill)
                }
            }
            11 -> {
                val it = value as View
                activity.hideSecondaryPanels()
                // The resolution list is built for the currently stored aspect ratio. The dialog's
                // selection callback is a new handler with case 28.
                val list = ViewUtils.resolutionsFor(activity,activity.cameraManager.storageState.aspectRatio)
                ResolutionDialog(activity, list, CapturePhotoClickHandler(activity,28), {}).show(activity.supportFragmentManager, "BottomSheetResolution")
            }
            12 -> {
                val it = value as View
                activity.hideSecondaryPanels()
                (activity.binding as CameraScreenBinding).focusPanel.root.show()
            }
            13 -> {
                val it = value as View
                activity.hideSecondaryPanels()
                (activity.binding as CameraScreenBinding).collagePanel.root.show()
            }
            14 -> {
                val it = value as View
                activity.hideSecondaryPanels()
                (activity.binding as CameraScreenBinding).exposurePanel.root.show()
            }
            15 -> {
                val it = value as View
                activity.hideSecondaryPanels()
                (activity.binding as CameraScreenBinding).gridPanel.root.show()
            }
            16 -> {
                val it = value as View
                // Flash only alternates between OFF and ON. Any mode other than OFF becomes OFF.
                // The activity's flash UI is updated even when the camera is not ready.
                val currentMode = activity.cameraManager.flashState.mode
                val newMode = if (currentMode == FlashMode.OFF) FlashMode.ON else FlashMode.OFF
                if (activity.cameraManager.isCameraReady()) activity.cameraManager.setFlashMode(newMode)
                activity.applyFlashMode(newMode)
            }
            17 -> {
                val it = value as View
                activity.hideAllPanels()
                (activity.binding as CameraScreenBinding).topBar.root.gone()
                (activity.binding as CameraScreenBinding).timerPanel.root.show()
            }
            18 -> {
                // Receives the selected media. The thumbnail card shows a 1-pixel stroke only when
                // the list is non-empty, and only the first item is loaded, as a 50×50
                // center-cropped bitmap delivered to ThumbnailCallback. An empty list shows the
                // empty-box icon.
                val it = value as List<MediaItem>
                activity.selectedItems = it.toSet()
                val topPanel = (activity.binding as CameraScreenBinding).topPanel
                val card = topPanel.thumbnailCard
                val image = topPanel.thumbnailImage
                card.strokeWidth = if (it.isNotEmpty()) 1 else 0
                if (it.isNotEmpty()) {
                    val first = it.first()
                    Glide.with(image.context)
                        .asBitmap()
                        .load(first.uri)
                        .override(50, 50)
                        .centerCrop()
                        .into(ThumbnailCallback(topPanel, 0))
                } else {
                    image.setImageResource(R.drawable.ic_empty_box)
                }
            }
            19 -> {
                val it = value as View
                activity.hideAllPanels()
                (activity.binding as CameraScreenBinding).topBar.root.gone()
                (activity.binding as CameraScreenBinding).ratioPanel.root.show()
            }
            20 -> {
                val it = value as View
                // A blurred snapshot of the current preview (radius 25, sampling 3) is laid over
                // the preview before the work in endAction runs. It starts only when the camera is
                // ready.
                if (activity.cameraManager.isCameraReady()) {
                    // Lấy ảnh preview
                    val endAction = CaptureSetupAction(activity, 1)
                    val previewBmp = activity.captureBitmap()


                    val preview = (activity.binding as CameraScreenBinding).backgroundImage
                    preview.visibility = View.VISIBLE
                    preview.alpha = 1f

                    Glide.with(activity)
                        .load(previewBmp)
                        .transform(BlurTransformation(25, 3))
                        .into(preview)

                    // Ẩn các panel
                    activity.hideAllPanels()

                    (activity.binding as CameraScreenBinding).topPanel.refreshIcon.animate().rotationBy(360f).setDuration(300).setInterpolator(AccelerateDecelerateInterpolator()).withEndAction(TaskRunner(endAction,15)).start()
                }
            }
            // Same blurred-snapshot cover as case 20, but without the camera-ready check. The
            // snapshot bitmap is handed to DispatchRunnable after 500 ms, posted on the background
            // image view.
            21 -> {
                val it = value as View
                activity.hideAllPanels()

                val previewBmp = activity.captureBitmap()
                val preview = (activity.binding as CameraScreenBinding).backgroundImage

                preview.visibility = View.VISIBLE
                preview.alpha = 1f

                Glide.with(activity)
                    .load(previewBmp)
                    .transform(BlurTransformation(25, 3))
                    .into(preview)

                (activity.binding as CameraScreenBinding).backgroundImage.postDelayed(DispatchRunnable(18,activity,previewBmp),500)
            }
            22 -> {
                val it = value as View
                activity.hideAllPanels()
                activity.updateTabColors(ControlPanel.BRIGHTNESS)
                (activity.binding as CameraScreenBinding).brightnessPanel.root.show()
            }
            23 -> {
                // Stores the grid type as an ordinal, marks the matching adapter item and applies
                // the grid to the camera when ready and to the activity's UI in all cases.
                val it = value as GridItem
                activity.getSharedPreferences("App_SharePreference", 0).edit { putInt("VALUE_GRID", it.type.ordinal) }
                activity.gridAdapter.submitList(activity.gridAdapter.currentList.map { item ->
                    item.copy(
                        selected = item.type == it.type
                    )
                })
                if (activity.cameraManager.isCameraReady()) activity.cameraManager.setGridType(it.type)
                activity.applyGrid(it.type)
            }
            24 -> {
                val it = value as View
                activity.hideSecondaryPanels()
            }
            25 -> {
                // Tapping the collage mode that is already stored turns collage off. Example:
                // stored mode X, tap X gives NONE, tap Y gives Y. The new mode is saved only at
                // the end, after the UI has been updated.
                val it = value as CollageItem
                val savedMode = CollageMode.entries.getOrNull(
                    activity.getSharedPreferences("App_SharePreference", 0).getInt("VALUE_COLLAGE", 7)
                )
                val currentMode = savedMode ?: CollageMode.NONE
                val newMode = if (it.mode == currentMode) CollageMode.NONE else it.mode
                activity.filterAdapter.submitList(activity.filterAdapter.currentList.map { mode ->
                    mode.copy(
                        selected = mode.mode == newMode
                    )
                })
                if (newMode != CollageMode.NONE) {
                    if (activity.cameraManager.isCameraReady()) {
                        // Sets the mode on stabilizationState and reads its layout map in one
                        // step. If no layout exists for the mode, the focus indicator keeps its
                        // current layout.
                        val layouts = activity.cameraManager.stabilizationState.run { mode = newMode;layouts }
                        layouts[newMode]?.let { (activity.binding as CameraScreenBinding).focusIndicator.setLayout(it) }
                    }
                }else{

                    (activity.binding as CameraScreenBinding).focusIndicator.resetSlots()
                    (activity.binding as CameraScreenBinding).topBar.ratioButton.isEnabled = true
                    (activity.binding as CameraScreenBinding).topBar.ratioButton.alpha = 1f
                }
                activity.applyCollage(newMode)

                activity.getSharedPreferences("App_SharePreference", 0).edit { putInt("VALUE_COLLAGE", newMode.ordinal) }
            }
            26 -> {
                val it = value as View
                activity.hideSecondaryPanels()
            }
            27 -> {
                val it = value as View
                activity.hideSecondaryPanels()
            }
            28 -> {
                // Called from the resolution dialog. It re-applies the stored aspect ratio to the
                // preview surface; the fields of the received item are not read.
                val it = value as ResolutionItem
                activity.cameraManager.setAspectRatio(activity.cameraManager.storageState.aspectRatio,(activity.binding as CameraScreenBinding).previewView.holder, (activity.binding as CameraScreenBinding).previewView)
            }
            else -> {
                // Fallback for every other case index. The value must still be a View, and only
                // the secondary panels are hidden.
                val it = value as View
                activity.hideSecondaryPanels()
            }
        }
    }
}
