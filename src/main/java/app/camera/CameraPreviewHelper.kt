/*
 * Turns raw device tilt into the camera-relative rotation and publishes it as LiveData. The
 * orientation listener runs only while there is an active observer, since onActive enables it and
 * onInactive disables it. The constructor seeds the value for an upright device, so observers get
 * a rotation before the first sensor reading.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.view.OrientationEventListener
import androidx.lifecycle.LiveData

/**
 * The rotation, in degrees (0, 90, 180 or 270), between the camera sensor and the way the device is
 * held; it is posted while the value has an observer.
 */
class CameraPreviewHelper(context: Context, private val characteristics: CameraCharacteristics) : LiveData<Int>() {

    private val listener = object : OrientationEventListener(context.applicationContext) {
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == ORIENTATION_UNKNOWN) return
            // Buckets the 0..359 reading to the nearest quarter turn; readings from 316 to 359
            // wrap back to 0.
            val deviceRotation = when {
                orientation <= 45 -> 0
                orientation <= 135 -> 90
                orientation <= 225 -> 180
                orientation <= 315 -> 270
                else -> 0
            }
            val relative = relativeRotation(characteristics, deviceRotation)
            // Posting only on a change keeps observers from firing on every sensor tick inside the
            // same bucket.
            if (relative != value) postValue(relative)
        }
    }

    init {
        value = relativeRotation(characteristics, 0)
    }

    override fun onActive() {
        listener.enable()
    }

    override fun onInactive() {
        listener.disable()
    }

    companion object {
        @JvmStatic
        fun relativeRotation(characteristics: CameraCharacteristics, deviceRotation: Int): Int {
            val sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val sign = if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) 1 else -1
            // Front lenses subtract the device rotation and back lenses add it; the +360 keeps the
            // sum non-negative before the modulo. Example: back lens, sensor 90, device 270 gives
            // (90 + 270 + 360) % 360 = 0; front lens, sensor 270, device 90 gives 180.
            return (sensorOrientation - deviceRotation * sign + 360) % 360
        }
    }
}
