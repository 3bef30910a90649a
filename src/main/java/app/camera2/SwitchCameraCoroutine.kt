/*
 * Switches between the back and front cameras. After releasing the current resources, it picks the
 * opposite facing and stores it in shared preferences, then takes the first camera id with that
 * facing. A preview size is chosen from the new characteristics, the view is sized to match, and a
 * fresh camera info provider is installed. The camera is then opened, the image reader is set up,
 * and a session is built over the preview and reader surfaces. Finally the preview starts and the
 * callback for the chosen facing runs. A missing camera or a failed open returns early, and an
 * exception releases resources again.
 */
package app.camera2

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.view.SurfaceHolder
import androidx.core.content.edit
import app.camera.AspectRatio
import app.camera.CameraPreviewHelper
import app.camera.SizeSelector
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView

class SwitchCameraCoroutine internal constructor(
    private val controller: BaseCameraManager,
    private val previewView: AdaptiveSurfaceView,
    private val surfaceHolder: SurfaceHolder,
    private val onFrontCameraSelected: () -> Unit,
    private val onBackCameraSelected: () -> Unit
) {
    suspend fun run() {
        try {
            controller.releaseResources()

            val currentFacing =
                controller.cameraCharacteristics?.get(CameraCharacteristics.LENS_FACING)
            // Only a current facing of back leads to front; front, any other facing or a missing
            // value leads to back.
            val newFacing =
                if (currentFacing == CameraCharacteristics.LENS_FACING_BACK) CameraCharacteristics.LENS_FACING_FRONT
                else CameraCharacteristics.LENS_FACING_BACK

            val sharedPreferences =
                controller.context.getSharedPreferences(
                    "App_SharePreference",
                    Context.MODE_PRIVATE
                )
            // The facing is saved before a camera is looked up, so it stays stored even if no
            // matching camera exists and the method returns below.
            sharedPreferences.edit { putInt("VALUE_CAMERA_FACING", newFacing) }

            // firstOrNull picks the first id, in list order, whose facing matches; if none
            // matches, it returns null.
            val selectedCameraId =
                controller.getCameraManager().getCameraIdList().firstOrNull { id ->
                    controller.getCameraManager().getCameraCharacteristics(id)
                        .get(CameraCharacteristics.LENS_FACING) == newFacing
                }
            if (selectedCameraId == null) {
                Log.e("BaseCameraManager", "No camera found with facing $newFacing")
                return
            }
            controller.cameraId = selectedCameraId

            Log.d("BaseCameraManager", "Available camera IDs: $selectedCameraId")
            controller.cameraCharacteristics =
                controller.getCameraManager().getCameraCharacteristics(controller.cameraId!!)
            // In FULL mode the size comes from the display and setAspectRatio gets true. For any
            // other ratio the size comes from storage state and it gets false.
            if (controller.storageState.aspectRatio == AspectRatio.FULL) {
                controller.previewSize =
                    SizeSelector.selectPreviewSize(previewView.display, controller.cameraCharacteristics!!)
                previewView.setAspectRatio(
                    controller.previewSize!!.width,
                    controller.previewSize!!.height,
                    true
                )
            } else {
                controller.previewSize = controller.storageState.getPreviewSize(
                    controller.cameraCharacteristics!!,
                    controller.storageState.aspectRatio
                )
                previewView.setAspectRatio(
                    controller.previewSize!!.width,
                    controller.previewSize!!.height,
                    false
                )
            }

            val cameraInfoProvider =
                CameraPreviewHelper(controller.context, controller.cameraCharacteristics!!)
            // Observed only so that the provider stays active and its value can be read later
            cameraInfoProvider.observe(controller.lifecycleOwner) { }
            controller.cameraInfoProvider = cameraInfoProvider

            // If the device is null, the switch ends here with the old camera already released at
            // the start.
            controller.cameraDevice = controller.openCameraWithRetry(0)
            if (controller.cameraDevice == null) {
                Log.e("BaseCameraManager", "Failed to open camera after switching")
                return
            }

            controller.setupImageReader()
            // listOfNotNull leaves out the reader surface when there is no image reader, so the
            // session then uses only the preview surface.
            val surfaces =
                listOfNotNull(surfaceHolder.surface, controller.imageReader?.surface)
            controller.captureSession = controller.createCaptureSession(surfaces)
            controller.startPreview { }

            // The callback follows newFacing, which the selected id was chosen to match.
            if (newFacing == CameraCharacteristics.LENS_FACING_BACK) onBackCameraSelected()
            else onFrontCameraSelected()
        } catch (e: Exception) {
            Log.e("BaseCameraManager", "Error switching camera: ${e.message}", e)
            // Releasing here also clears whatever part of the new camera setup had been created
            // before the failure.
            controller.releaseResources()
        }
    }
}
