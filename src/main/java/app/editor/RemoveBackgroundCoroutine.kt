/*
 * Runs background removal on a bitmap and passes each emitted result to a collector bound to the
 * host activity.
 */
package app.editor

import android.graphics.Bitmap
import com.brilavo.superzoomcamera.screens.editor_photo.activity.RemoveBackgroundActivity
import dev.eren.removebg.RemoveBg
import kotlinx.coroutines.flow.collectLatest

internal suspend fun RemoveBg.removeBackground(
    bitmap: Bitmap?,
    host: RemoveBackgroundActivity
) {
    // A null bitmap throws before clearBackground runs. collectLatest cancels work on an older
    // result when a newer one arrives.
    clearBackground(bitmap!!).collectLatest(BackgroundResultCollector(host))
}
