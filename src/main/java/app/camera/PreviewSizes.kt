/*
 * Keeps the camera's JPEG output sizes, with duplicates removed and sorted by
 * CaptureSizeComparator, and remembers a default size. sizes stays empty until updateSizes
 * succeeds.
 */
package app.camera

import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.util.Size

class PreviewSizes {

    var defaultSize: Size? = null
    var sizes: List<Size> = emptyList()

    fun updateSizes(characteristics: CameraCharacteristics) {
        // With no configuration map or no JPEG sizes, the method returns early and leaves both
        // fields unchanged.
        val availableSizes =
            characteristics
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?.getOutputSizes(ImageFormat.JPEG) ?: return

        // keep one size per pixel count
        val seen = HashSet<Int>()
        // HashSet.add returns false on a repeat, so 1920x1080 and 1080x1920 keep only whichever
        // comes first.
        val area = availableSizes.filter { seen.add(it.width * it.height) }

        sizes = area.sortedWith(CaptureSizeComparator())

        // The default is set only once, so later updates never replace it.
        if (defaultSize == null && sizes.isNotEmpty()) {
            defaultSize = sizes.first()
        }
    }
}
