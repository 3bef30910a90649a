/*
 * Places one finished cell bitmap into the first empty slot of the manager's focus indicator grid
 * and redraws the grid. Once every slot is filled, it runs a DispatchTask with the configured
 * photo resolution.
 */
package app.camera2

import android.graphics.Bitmap
import app.dispatch.DispatchTask
import app.media.AppSettings

/**
 * Purpose: Place one captured cell into preview collage grid and finalize if complete.
 * Inputs: manager, cell bitmap, callback.
 * Returns: Unit.
 */
internal class CollageSlotFiller(
    private val manager: BaseCameraManager,
    private val cellBitmap: Bitmap,
    private val callback: (Bitmap?) -> Unit,
) {
    fun run() {
        val grid = manager.focusIndicatorView
        // With no current layout, the grid gets the layout stored for the current stabilization
        // mode, if there is one.
        if (grid?.getCurrentLayout() == null) {
            val fallbackLayout =
                manager.stabilizationState.layouts[manager.stabilizationState.mode]
            if (fallbackLayout != null) {
                grid?.layout = fallbackLayout
            }
        }

        val maxResolution = AppSettings.getPhotoResolution(manager.context)

        // Without a grid, nothing is placed and the callback is never called.
        grid ?: return

        val finalizePhoto =
            DispatchTask(
                manager = manager,
                targetResolution = maxResolution,
                callback = callback,
            )

        if (grid.layout != null && grid.slotStates.isNotEmpty()) {
            val newSlotStates = grid.slotStates.toMutableList()
            val emptyIndex = newSlotStates.indexOfFirst { it == null }
            // If every slot is already full, the bitmap is not stored and the callback is not
            // called.
            if (emptyIndex != -1) {
                newSlotStates[emptyIndex] = cellBitmap
                // The edited copy replaces slotStates as a whole list.
                grid.slotStates = newSlotStates
                grid.invalidate()

                // Finalize once every slot holds a bitmap
                if (newSlotStates.all { it != null }) {
                    finalizePhoto()
                }
            }
        }
    }
}
