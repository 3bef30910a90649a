package imaging

import android.content.Context
import android.graphics.Bitmap
import filter.ImageFilter
import java.util.LinkedList
import java.util.Queue

/**
 * Renders a filter over a bitmap: tasks queued on the renderer run first, then the renderer's
 * filter (or this processor's) is applied to its bitmap (or sourceBitmap).
 */
class FilterProcessor(val context: Context) {
    val renderer = FilterRenderer()
    var sourceBitmap: Bitmap? = null
    var filter: ImageFilter? = null

    /** The source bitmap under the renderer's other name. */
    var bitmap: Bitmap?
        get() = sourceBitmap
        set(value) { sourceBitmap = value }

    /** Renders the queued tasks and the filter (process). */
    fun renderBitmap(): Bitmap? = process()

    fun process(): Bitmap? {
        while (true) {
            val task = renderer.pendingTasks.poll() ?: break
            task.run()
        }
        val source = renderer.bitmap ?: sourceBitmap ?: return null
        val activeFilter = renderer.filter ?: filter ?: return source
        return activeFilter.apply(source)
    }
}

/**
 * Holds the bitmap and filter a FilterProcessor renders, and the tasks queued before rendering.
 */
class FilterRenderer {
    var bitmap: Bitmap? = null
        private set
    var filter: ImageFilter? = null
    val pendingTasks: Queue<Runnable> = LinkedList()

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    fun setImageBitmap(bitmap: Bitmap) = setBitmap(bitmap)
}
