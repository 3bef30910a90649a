/*
 * Picks the full-screen preview size by comparing each output size's long-to-short ratio with the
 * screen's, after limiting candidates to 1920x1080.
 */
package app.camera

import android.graphics.Point
import android.hardware.camera2.CameraCharacteristics
import android.util.Size
import android.view.Display
import android.view.SurfaceHolder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object SizeSelector {
    /** Full-screen preview: the preview size, up to 1080p, whose ratio is closest to the screen's. */
    @JvmStatic
    fun selectPreviewSize(display: Display?, characteristics: CameraCharacteristics): Size {
        val point = Point()
        @Suppress("DEPRECATION")
        display?.getRealSize(point)
        // With no display, or one that reports zero size, the screen is taken as 1920x1080.
        val screenLong = max(point.x, point.y).takeIf { it > 0 } ?: 1920
        val screenShort = min(point.x, point.y).takeIf { it > 0 } ?: 1080
        val screenRatio = screenLong.toDouble() / screenShort
        val sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            .getOutputSizes(SurfaceHolder::class.java)!!
            .sortedWith(PreviewSizeComparator())
        // If no output size fits within 1920x1080, every size stays a candidate.
        val fitting = sizes.filter { max(it.width, it.height) <= 1920 && min(it.width, it.height) <= 1080 }
            .ifEmpty { sizes }
        // On a tie, minByOrNull keeps the first match, which after the area sort is the largest
        // size. Example: on a 2400x1080 screen (ratio 2.22), 1920x1080 (1.78) beats 1440x1080
        // (1.33).
        return fitting.minByOrNull { abs(max(it.width, it.height).toDouble() / min(it.width, it.height) - screenRatio) }!!
    }
}
