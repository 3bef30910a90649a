package permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/** The camera screens' permission step, run while their activity is being created. */
object PermissionHelper {
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /**
     * Asks for the camera (and the microphone the recorder uses) when not yet granted, then tells
     * [onResult] whether the camera may be used; when already granted it is told at once.
     */
    @JvmStatic
    fun requestCameraPermission(activity: ComponentActivity, onResult: (Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onResult(true)
            return
        }
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onResult(ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
        }.launch(missing.toTypedArray())
    }
}
