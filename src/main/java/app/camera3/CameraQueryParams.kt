package app.camera3

import android.content.Context
import cameracompat.CameraManagerCompat

class CameraQueryParams(
    val context: Context,
    val cameraId: String,
    val cameraManagerCompat: CameraManagerCompat,
) {
    /**
     * Backed by task 2. It must be assigned before task 3 runs, because that task casts this
     * property's value.
     */
    val characteristics: Lazy<Any?>

    init {
        // Only the characteristics query is kept; the other queries are created and dropped.
        lazy(CameraQueryTask(this, 0))
        lazy(CameraQueryTask(this, 1))
        characteristics = lazy(CameraQueryTask(this, 2))
        lazy(CameraQueryTask(this, 3))
        lazy(CameraQueryTask(this, 4))
    }

    companion object {
        const val FLAG_NONE = 0

        private val sessionStateCallback = CameraSessionCallback()
    }
}
