package app.dispatch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import app.camera2.BaseCameraManager
import models.ResolutionItem

/**
 * Composes the filled collage slots into one picture at [targetResolution] (its longer side along
 * the frame's longer side), empties the slots and hands the picture to [callback].
 */
class DispatchTask(
    private val manager: BaseCameraManager,
    private val targetResolution: ResolutionItem,
    private val callback: (Bitmap?) -> Unit,
) {
    operator fun invoke() {
        val grid = manager.focusIndicatorView
        val layout = grid?.layout
        if (grid == null || layout == null || grid.width == 0 || grid.height == 0) {
            callback(null)
            return
        }
        val longSide = maxOf(targetResolution.width, targetResolution.height)
        val scale = longSide.toFloat() / maxOf(grid.width, grid.height)
        val width = (grid.width * scale).toInt().coerceAtLeast(1)
        val height = (grid.height * scale).toInt().coerceAtLeast(1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.BLACK)
        layout.drawSlots(canvas, grid.slotStates, width, height)
        grid.resetSlots()
        callback(result)
    }
}
