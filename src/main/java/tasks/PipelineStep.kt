package tasks

import filter.ImageFilter
import imaging.FilterRenderer

/**
 * A renderer task that makes filter the one rendered next (flag and kind are carried as given).
 */
class PipelineStep(
    private val renderer: FilterRenderer,
    private val flag: Boolean,
    private val filter: ImageFilter,
    private val kind: Int
) : Runnable {
    override fun run() {
        renderer.filter = filter
    }
}
