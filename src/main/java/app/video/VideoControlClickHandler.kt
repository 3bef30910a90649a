/*
 * Routes the video screen's one-argument callbacks to a branch chosen by the action code fixed at
 * construction, so one class serves as permission result, click handler, recording tick and save
 * callback. Recording runs through shared flags: code 2 starts capture and passes a handler with
 * code 16 for timer ticks, code 3 stops it and passes code 14 for the saved path, and codes 14 and
 * 17 store the file and clear the flags. The static VideoActivity.isRecording marks a running
 * recording, while the activity's wasRecording marks a start or stop in progress. Most panel codes
 * call resetControls first and then show a single panel.
 */
package app.video

import tracking.EventTracker
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.camera.FlashMode
import app.capture.CaptureSurfaceView
import app.capture.ControlPanel
import app.capture.ThumbnailCallback
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import grid.GridItem
import grid.GridType
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.MediaItem
import task.DelayedSeekRunnable
import utils.ViewUtils

/** Single-argument callbacks of [VideoActivity], selected by [action]. */
class VideoControlClickHandler(val videoActivity: VideoActivity, val action: Int) : Function1<Any?, Unit> {
    /**
     * Each branch casts value to its own type, so the caller must pass the matching one: Boolean
     * for 0, String for 14 and 17, Int for 16, a MediaItem list for 18 and a GridItem for 21;
     * other codes ignore it.
     */
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                val isGranted = value as Boolean
                // Created either way, so the controls find it; only a grant starts the camera.
                val manager = CaptureSurfaceView(videoActivity, 1)
                videoActivity.baseVideoManager = manager
                if (isGranted) {
                    val binding = videoActivity.binding
                    // The manager is stored on the activity before this check, so the controls can
                    // reach it even when permission is denied. Setup action 3 falls into
                    // VideoSetupAction's default branch, which applies the camera defaults once
                    // the camera starts.
                    manager.startCamera(binding.surface.holder, binding.surface, binding.focusIndicator, binding.filterMask, VideoSetupAction(videoActivity, 3))
                } else Toast.makeText(videoActivity, "Camera permission required", 0).show()
            }
            // Codes 1, 4, 9 and 13 share one pattern: clear the other controls, mark the tab, then
            // show that tab's panel.
            1 -> {
                videoActivity.resetControls()
                videoActivity.setActiveTab(ControlPanel.AMP)
                ViewUtils.show(videoActivity.binding.centerPanel.root)
            }
            2 -> {
                // Starts only when the camera is ready, no start or stop is in progress and
                // nothing is recording yet; taps that fail these checks are only logged.
                if (videoActivity.baseVideoManager.isCameraReady() && !videoActivity.wasRecording && !VideoActivity.isRecording) {
                    val bundle = Bundle().apply {
                        putString("camera_name", "video")
                    }
                    EventTracker.logEvent(videoActivity, "camera_take_photo_click", bundle)
                    Log.d("EventTracking", "camera_take_photo_click: $bundle")
                    videoActivity.wasRecording = true
                    val captureIcon = videoActivity.binding.leftInfo.icon4
                    // Press feedback: scale drops to 85% and alpha to half, then both return, all
                    // within 120 ms.
                    val animatorSet = AnimatorSet().apply {
                        duration = 120L
                        playTogether(
                            ObjectAnimator.ofFloat(captureIcon, View.SCALE_X, 1f, 0.85f, 1f),
                            ObjectAnimator.ofFloat(captureIcon, View.SCALE_Y, 1f, 0.85f, 1f),
                            ObjectAnimator.ofFloat(captureIcon, View.ALPHA, 1f, 0.5f, 1f)
                        )
                    }
                    animatorSet.start()
                    // Switches the side panels into recording mode: the timer label appears and
                    // the control and resolution groups are hidden.
                    videoActivity.resetControls()
                    val binding1 = videoActivity.binding
                    binding1.rightInfo.label4.visibility = View.VISIBLE
                    binding1.rightInfo.groupControl.visibility = View.GONE
                    binding1.rightInfo.clResolution.visibility = View.GONE
                    binding1.leftInfo.groupControl.visibility = View.INVISIBLE
                    binding1.leftInfo.icon5.visibility = View.VISIBLE
                    try {
                        // Elapsed seconds arrive at code 16, which is what sets isRecording to
                        // true; this branch never sets it.
                        videoActivity.baseVideoManager.captureWithCallback(VideoControlClickHandler(videoActivity, 16))
                    } catch (e: Exception) {
                        Log.e("CameraUI", "Failed to start recording", e)
                        videoActivity.showCameraControls()
                        VideoActivity.isRecording = false
                    } finally {
                        videoActivity.wasRecording = false
                    }
                } else {
                    Log.d("CameraUI", "Camera not ready or already processing/recording")
                }
            }
            3 -> {
                // Stopping needs an active recording. wasRecording stays true until code 14
                // delivers the saved path, so repeated stop taps are ignored in the meantime.
                if (videoActivity.baseVideoManager.isCameraReady() && !videoActivity.wasRecording && VideoActivity.isRecording) {
                    videoActivity.baseVideoManager.setFlashMode(FlashMode.OFF)
                    videoActivity.wasRecording = true
                    videoActivity.showCameraControls()
                    try {
                        videoActivity.baseVideoManager.stopRecording(VideoControlClickHandler(videoActivity, 14))
                    } catch (e: Exception) {
                        Log.e("CameraUI", "Failed to stop recording", e)
                        VideoActivity.isRecording = false
                        videoActivity.wasRecording = false
                    }
                } else {
                    Log.d("CameraUI", "Camera not ready ivStopRecording ")
                    // If nothing is recording, the UI is still restored, so the controls cannot
                    // stay stuck in recording mode.
                    if (!VideoActivity.isRecording) {
                        videoActivity.baseVideoManager.setFlashMode(FlashMode.OFF)
                        videoActivity.wasRecording = false
                        videoActivity.showCameraControls()
                    }
                }
            }
            4 -> {
                videoActivity.resetControls()
                videoActivity.setActiveTab(ControlPanel.BRIGHTNESS)
                ViewUtils.show(videoActivity.binding.shutterPanel.root)
            }
            5 -> {
                // Camera switch: a blurred snapshot covers the view while the switch icon spins
                // 360 degrees over 300 ms. The switch itself runs as the end action,
                // VideoDelayedAction code 1.
                if (videoActivity.baseVideoManager.isCameraReady()) {
                    val binding = videoActivity.binding
                    videoActivity.showBlurredBackground(videoActivity.captureMainView())
                    binding.leftInfo.icon3.animate().rotationBy(360f).setDuration(300).setInterpolator(AccelerateDecelerateInterpolator()).withEndAction(VideoDelayedAction(videoActivity, 1))
                }
            }
            6 -> {
                videoActivity.resetControls()
                ViewUtils.show(videoActivity.binding.flashPanel.root)
            }
            7 -> {
                videoActivity.resetControls()
            }
            8 -> {
                val bitmap = videoActivity.captureMainView()
                videoActivity.showBlurredBackground(bitmap)
                // The same snapshot is handed to a task that the preview view runs 500 ms later.
                videoActivity.binding.preview.postDelayed(DelayedSeekRunnable(14, videoActivity, bitmap), 500L)
            }
            9 -> {
                videoActivity.resetControls()
                videoActivity.setActiveTab(ControlPanel.WB)
                ViewUtils.show(videoActivity.binding.thumbnailCard.root)
            }
            10 -> {
                // Toggles only between OFF and ON, so any mode other than OFF becomes OFF. The
                // icon follows the chosen mode even when the camera isn't ready and the mode isn't
                // applied.
                val nextFlashMode = if (videoActivity.baseVideoManager.flashState.mode === FlashMode.OFF) FlashMode.ON else FlashMode.OFF
                if (videoActivity.baseVideoManager.isCameraReady()) {
                    videoActivity.baseVideoManager.setFlashMode(nextFlashMode)
                }
                videoActivity.setFlashIcon(nextFlashMode)
            }
            11 -> {
                videoActivity.resetControls()
                val binding = videoActivity.binding
                ViewUtils.hide(binding.rightInfo.groupControl)
                ViewUtils.show(binding.rightInfo.clResolution)
            }
            12 -> {
                EventTracker.logEvent(videoActivity, "camera_gallery_click")
                Log.d("EventTracking", "camera_gallery_click")
                // The gallery work runs on the IO dispatcher inside the activity's lifecycle
                // scope, so it is cancelled when the activity is destroyed.
                videoActivity.lifecycleScope.launch(Dispatchers.IO) {
                    openGalleryCoroutine(videoActivity)
                }
            }
            13 -> {
                videoActivity.resetControls()
                videoActivity.setActiveTab(ControlPanel.ZOOM)
                ViewUtils.show(videoActivity.binding.progressCard.root)
            }
            14 -> {
                val str = value as String
                Log.d("CameraUI", "Video saved to: $str")
                // Save callback of stopRecording: flash is forced off, the path is saved as VIDEO
                // with setup action 0 handed to saveMedia, then the flags clear and the timer
                // resets.
                videoActivity.baseVideoManager.setFlashMode(FlashMode.OFF)
                videoActivity.vmMedia.saveMedia(str, "VIDEO", VideoSetupAction(videoActivity, 0))
                VideoActivity.isRecording = false
                videoActivity.wasRecording = false
                videoActivity.binding.rightInfo.label4.setText("00:00")
            }
            15 -> {
                videoActivity.finish()
            }
            16 -> {
                val intValue = value as Int
                // Seconds become mm:ss, so 75 gives 1 and 15, shown as 01:15. Minutes aren't
                // capped at 59, so 3600 shows 60:00. Locale.US keeps ASCII digits whatever the
                // device locale.
                val format = String.format(Locale.US, "%02d:%02d", *arrayOf(intValue / 60, intValue % 60))
                videoActivity.binding.rightInfo.label4.setText(format)
                // Because this runs on every tick, a started recording arms code 3 from its first
                // tick onward.
                VideoActivity.isRecording = true
            }
            17 -> {
                val str2 = value as String
                videoActivity.vmMedia.saveMedia(str2, "VIDEO", VideoSetupAction(videoActivity, 0))
                val baseCameraManager = videoActivity.baseVideoManager
                // Besides saving, this path releases the manager's resources and clears its
                // prepared, recording and starting flags.
                baseCameraManager.releaseResources()
                baseCameraManager.isPrepared = false
                baseCameraManager.isRecording = false
                baseCameraManager.isStarting = false
                VideoActivity.isRecording = false
                videoActivity.wasRecording = false
                videoActivity.binding.rightInfo.label4.setText("00:00")
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<MediaItem>
                // The list is copied into the activity. A non-empty list shows its first item's
                // uri as a 50x50 center-cropped thumbnail with a card stroke of 1, and an empty
                // list removes the stroke and shows a fixed image.
                videoActivity.gridItems = list.toMutableList()
                val leftInfo = videoActivity.binding.leftInfo
                val appCompatImageView = leftInfo.icon1
                val materialCardView = leftInfo.clResolution as MaterialCardView
                if (!list.isEmpty()) {
                    materialCardView.setStrokeWidth(1)
                    Glide.with(appCompatImageView.context).asBitmap().load(list.first().uri).override(50, 50).centerCrop().into(ThumbnailCallback(leftInfo, 1))
                } else {
                    materialCardView.setStrokeWidth(0)
                    appCompatImageView.setImageResource(2131165838)
                }
            }
            19 -> {
                videoActivity.resetControls()
                ViewUtils.show(videoActivity.binding.histogramPanel.root)
                val defaultGridType = GridType.NONE
                // The grid is stored as a GridType ordinal. getOrNull turns an out-of-range stored
                // value into null, which falls back to NONE; the icon has one image for NONE and
                // another for any other grid.
                val result = GridType.entries.getOrNull(videoActivity.getSharedPreferences("App_SharePreference", 0).getInt("VALUE_GRID", 0))
                val gridType = result ?: defaultGridType
                videoActivity.binding.rightInfo.icon4.setImageResource(if (gridType == defaultGridType) 2131165355 else 2131165356)
            }
            20 -> {
                videoActivity.resetControls()
            }
            21 -> {
                val gridType = (value as GridItem).type
                val sharedPreferences = videoActivity.getSharedPreferences("App_SharePreference", 0)
                // The choice is persisted first. The adapter list is then rebuilt from copies so
                // that only items of the chosen type are selected, instead of changing the current
                // items in place.
                sharedPreferences.edit().putInt("VALUE_GRID", gridType.ordinal).apply()
                val gridViewModel = videoActivity.gridAdapter
                val list2 = gridViewModel.currentList
                val arrayList = ArrayList<GridItem>(list2.size)
                for (item in list2) {
                    arrayList.add(item.copy(selected = item.type == gridType))
                }
                gridViewModel.submitList(arrayList)
                // The camera gets the grid only when it is ready, but the stored VALUE_GRID is
                // read again by VideoSetupAction's default branch at the next setup.
                if (videoActivity.baseVideoManager.isCameraReady()) {
                    videoActivity.baseVideoManager.setGridType(gridType)
                }
                videoActivity.updateIcons("GRID")
            }
            else -> {
                // Reads the stored AUTO_AMP flag (false when unset) and inverts it. The first tap
                // stores true and each later tap flips it, and the inverted value is applied to
                // the camera, persisted and shown.
                val autoAmp = !videoActivity.getSharedPreferences("App_SharePreference", 0).getBoolean("AUTO_AMP", false)
                if (videoActivity.baseVideoManager.isCameraReady()) {
                    videoActivity.baseVideoManager.setManualExposureEnabled(autoAmp)
                }
                videoActivity.getSharedPreferences("App_SharePreference", 0).edit().putBoolean("AUTO_AMP", autoAmp).apply()
                videoActivity.updateAmpControls(autoAmp)
            }
        }
    }
}
