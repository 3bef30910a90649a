/*
 * Picks a camera preview size whose width-to-height ratio matches a requested aspect ratio.
 * getPreviewSize reads the camera's output sizes for SurfaceHolder targets, sorts them with
 * PreviewSizeComparator and passes them to findClosestSize with either a fixed target or the
 * display's ratio. The first matching size in sorted order wins, so the comparator decides which
 * match is returned.
 */
package app.camera

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import kotlin.math.abs

class AspectRatioSelector(private val context: Context) {

    var aspectRatio: AspectRatio = AspectRatio.FULL

    fun getPreviewSize(
        characteristics: CameraCharacteristics,
        aspectRatio: AspectRatio,
    ): Size {
        val configurationMap = characteristics
            .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            ?: throw IllegalStateException("Cannot get available preview sizes")
        // The !! throws if no sizes are reported for SurfaceHolder. Sorting has to come before the
        // search, because findClosestSize returns its first hit.
        val previewSizes = configurationMap.getOutputSizes(SurfaceHolder::class.java)!!
            .sortedWith(PreviewSizeComparator())

        // ordinals: 0 = 1:1, 1 = 4:3, 2 = 16:9, 3 = screen ratio
        return when (aspectRatio.ordinal) {
            0 -> findClosestSize(previewSizes, 1.0)
            1 -> findClosestSize(previewSizes, 4.0 / 3.0)
            2 -> findClosestSize(previewSizes, 16.0 / 9.0)
            3 -> {
                val displayMetrics = context.resources.displayMetrics
                val screenWidth = displayMetrics.widthPixels
                val screenHeight = displayMetrics.heightPixels
                // The ratio is the longer side over the shorter side in either orientation, for
                // example 2400 / 1080 = 2.22.
                val screenRatio = maxOf(screenWidth, screenHeight).toDouble() / minOf(screenWidth, screenHeight).toDouble()

                Log.d("RatioManager", "Screen width: $screenWidth, height: $screenHeight, ratio: $screenRatio")
                Log.d("RatioManager", "Screen ratio: $screenRatio")
                findClosestSize(previewSizes, screenRatio)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {
        @JvmStatic
        fun findClosestSize(sizes: List<Size>, targetRatio: Double): Size {
            return sizes.find { size ->
                val ratio = size.width.toDouble() / size.height

                // The tolerance is 0.01: for example, 1440x1080 gives 1.3333, which matches 4/3.
                // With no match the first sorted size is returned, and an empty list makes first()
                // throw.
                return@find abs(ratio - targetRatio)< 0.01
            } ?: sizes.first()
        }
    }
}
