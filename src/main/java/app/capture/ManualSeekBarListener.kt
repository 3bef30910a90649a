/*
 * Maps one seek bar interface onto five controls chosen by mode. Modes 0 and 3 set manual exposure
 * amplitude, 1 and any mode from 4 up set window brightness, and 2 sets the alpha of a drawing
 * colour. The host and holder are cast to the screen and view binding that each mode needs.
 * Camera-facing modes save the value to preferences and update the label first, then apply it only
 * when the camera is ready.
 */
package app.capture

import android.content.SharedPreferences
import android.widget.SeekBar
import android.widget.TextView
import app.brush.ImageEditFragment
import app.ui.binding.EditorBinding
import app.ui.binding.GyroscopePanelBinding
import app.ui.binding.OptionRowBinding
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.video.activity.VideoActivity
import kotlin.jvm.internal.Ref

/**
 * The holder is a GyroscopePanelBinding for modes 0 and 3, an OptionRowBinding for 1 and the
 * default branch, and a Ref.ObjectRef holding the base colour for mode 2.
 */
class ManualSeekBarListener(
    private val mode: Int,
    private val host: Any,
    private val holder: Any
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (mode) {
            0 -> { // Photo – manual amp
                val activity = host as CapturePhotoActivity
                val prefs: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor = prefs.edit()
                editor.putInt("VALUE_AMP", progress)
                editor.apply()
                val panel = holder as GyroscopePanelBinding
                (panel.line1 as TextView).text = "$progress%"
                val prefs2: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor2 = prefs2.edit()
                // Setting USE_MANUAL_AMP to true here is the counterpart of the exposure slider,
                // which sets it back to false.
                editor2.putBoolean("USE_MANUAL_AMP", true)
                editor2.apply()
                if (activity.cameraManager.isCameraReady()) activity.cameraManager.setManualExposure(progress)
            }
            1 -> { // Photo – Brightness
                val activity = host as CapturePhotoActivity
                val prefs: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor = prefs.edit()
                editor.putInt("VALUE_BRIGHTNESS", progress)
                editor.apply()
                val row = holder as OptionRowBinding
                (row.valueText as TextView).text = "$progress%"
                if (activity.cameraManager.isCameraReady())
                    // Brightness acts on the activity window through a static helper, but only
                    // while the camera reports ready.
                    app.camera2.BaseCameraManager.setWindowBrightness(activity, progress)
            }
            2 -> { // Color alpha
                val fragment = host as ImageEditFragment
                fragment.selectedToolIndex = progress
                val binding = fragment.binding as EditorBinding
                binding.progressText.text = progress.toString()
                val refObj = holder as Ref.ObjectRef<Int?>

                // With no base colour, the branch stops after updating the tool index and progress
                // text, and it leaves the preview and view model unchanged.
                val colorInt = refObj.element ?: return
                // Progress (0..100) scaled into the alpha byte of the color; 0 clears the color entirely
                val applied = if (progress == 0) {
                    0
                } else {
                    ((progress * 255 / 100) shl 24) or (0xffffff and colorInt)
                }

                // The unscaled base colour is stored here, while the preview and view model
                // receive the alpha-applied value.
                fragment.selectedStickerIndex = colorInt
                binding.colorPreview.backgroundTintList = android.content.res.ColorStateList.valueOf(applied)
                fragment.editorViewModel.selectedColor.value = applied
            }
            3 -> { // Video – manual amp
                val activity = host as VideoActivity
                val prefs: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor = prefs.edit()
                editor.putInt("VALUE_AMP", progress)
                editor.apply()
                val panel = holder as GyroscopePanelBinding
                (panel.line1 as TextView).text = "$progress%"
                val prefs2: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor2 = prefs2.edit()
                editor2.putBoolean("USE_MANUAL_AMP", true)
                editor2.apply()
                // This mirrors mode 0 but targets the video screen's manager.
                if (activity.baseVideoManager.isCameraReady()) activity.baseVideoManager.setManualExposure(progress)
            }
            else -> { // Video – Brightness
                // Any mode not matched above lands here, including values above 4, so it assumes a
                // VideoActivity host.
                val activity = host as VideoActivity
                val prefs: SharedPreferences = activity.getSharedPreferences("App_SharePreference", 0)!!
                val editor = prefs.edit()
                editor.putInt("VALUE_BRIGHTNESS", progress)
                editor.apply()
                val row = holder as OptionRowBinding
                (row.valueText as TextView).text = "$progress%"
                if (activity.baseVideoManager.isCameraReady())
                    app.camera2.BaseCameraManager.setWindowBrightness(activity, progress)
            }
        }
    }

    /**
     * No mode reacts to touch start or stop; all updates happen in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0, 3 -> { /* no-op */ }
            1 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0, 3 -> { /* no-op */ }
            1 -> { /* no-op */ }
            else -> { /* no-op */ }
        }
    }
}
