/*
 * Turns a touch on the preview view into a focus request. The touch point is normalized against
 * the view's holder and converted to a metering rectangle. The rectangle is then passed, with the
 * raw coordinates, to TriggerAutoFocusContinuation on the main dispatcher.
 */
package app.camera2

import android.util.Log
import android.view.MotionEvent
import com.brilavo.superzoomcamera.camera_custom.AdaptiveSurfaceView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TouchFocusCoroutine(
    private val event: MotionEvent,
    private val view: AdaptiveSurfaceView,
    private val manager: BaseCameraManager
) {
    suspend operator fun invoke() {
        try {
            val x = event.x
            val y = event.y
            val normalized = BaseCameraManager.SurfaceTouchMapper(view.holder).normalizePoint(x, y)
            val meteringRect = BaseCameraManager.createMeteringRectangle(normalized.first, normalized.second)

            withContext(Dispatchers.Main) {
                TriggerAutoFocusContinuation(manager, x, y, meteringRect, null).invoke(this, null)
            }
        } catch (e: Exception) {
            // Any exception, whether from mapping the point or from the focus call, is logged and
            // not rethrown to the caller.
            Log.e("BaseCameraManager", "Error handling focus: ${e.message}", e)
        }
    }
}
