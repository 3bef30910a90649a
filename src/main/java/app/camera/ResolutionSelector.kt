/*
 * Returns the chosen resolution as a width-then-height pair in either orientation, starting at
 * RES_720P.
 */
package app.camera

import android.content.Context
import android.content.res.Configuration

class ResolutionSelector(private val context: Context) {

    var resolution: Resolution = Resolution.RES_720P

    fun getCaptureSize(): Pair<Int, Int> {
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Pair(resolution.width, resolution.height)
        } else {
            Pair(resolution.width, resolution.height)
        }
    }
}
