package app.runnables

import filter.ImageFilter
import imaging.FilterRenderer

/**
 * Queued on a filter renderer before it renders: sets the filter it applies. [kind] 1 sets
 * [filter]; any other kind (and [clear]) leaves the renderer without one.
 */
class RendererTask(
    private val renderer: FilterRenderer,
    private val clear: Boolean,
    private val filter: ImageFilter?,
    private val kind: Int
) : Runnable {
    override fun run() {
        renderer.filter = if (clear || kind != 1) null else filter
    }
}
