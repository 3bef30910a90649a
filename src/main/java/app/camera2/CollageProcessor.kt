/*
 * Turns one capture into a collage cell. The image is converted to a bitmap, scaled to cover the
 * next free slot, rotated upright, cropped to the slot and tinted by the manager's color matrix if
 * one is set. The result is handed to CollageSlotFiller on the main thread. If conversion yields
 * no bitmap, the callback gets null and processing stops. Failures after capture are logged, sent
 * to ClearFocusContinuation on the main thread and followed by releasing the manager's resources.
 * The image is closed in every case.
 */
package app.camera2

import android.graphics.Bitmap
import android.util.Log
import app.bitmap.BitmapUtils
import utils.ViewUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Purpose: Capture one source frame, prepare slot-sized bitmap, and send to slot filler.
 * Inputs: manager, callback.
 * Returns: suspend unit.
 */
internal class CollageProcessor(
    private val manager: BaseCameraManager,
    private val callback: (Bitmap?) -> Unit,
) {
    suspend fun process() {
        manager.takePhoto().use { photoCapture ->
            val image = photoCapture.image

            try {
                try {
                    var cellBitmap = manager.imageToBitmap(image)
                    if (cellBitmap == null) {
                        callback(null)
                        // This returns from process itself, but the finally below still closes the
                        // image.
                        return
                    }

                    val slotSize = manager.focusIndicatorView?.getNextSlotSize()

                    if (slotSize != null) {
                        // Scaling happens before rotation, so for a 90 or 270 degree orientation
                        // the slot is compared against the bitmap's swapped width and height.
                        val quarterTurn = photoCapture.orientation % 180 != 0
                        val srcWidth = if (quarterTurn) cellBitmap.height else cellBitmap.width
                        val srcHeight = if (quarterTurn) cellBitmap.width else cellBitmap.height
                        val scaleX = slotSize.width.toFloat() / srcWidth
                        val scaleY = slotSize.height.toFloat() / srcHeight
                        // Taking the larger factor makes the bitmap cover the whole slot. For
                        // example, a 1000x800 bitmap at 90 degrees for a 300x400 slot gives scaleX
                        // 0.375 and scaleY 0.4. The bitmap is scaled to 400x320, rotated to
                        // 320x400 and then cropped to 300x400.
                        val scale = maxOf(scaleX, scaleY)

                        val scaledWidth = (cellBitmap.width * scale).toInt()
                        val scaledHeight = (cellBitmap.height * scale).toInt()
                        cellBitmap =
                            Bitmap.createScaledBitmap(cellBitmap, scaledWidth, scaledHeight, true)
                            ?: cellBitmap
                    }

                    cellBitmap =
                        BitmapUtils.rotateBitmap(cellBitmap, photoCapture.orientation)

                    if (slotSize != null) {
                        cellBitmap =
                            manager.cropBitmap(cellBitmap, slotSize.width, slotSize.height)
                    }

                    manager.colorMatrix?.let { matrix ->
                        val manipulatedBitmap = ViewUtils.applyColorMatrix(cellBitmap, matrix)
                        // A null result keeps the untinted bitmap.
                        if (manipulatedBitmap != null) {
                            cellBitmap = manipulatedBitmap
                        }
                    }

                    withContext(Dispatchers.Main) {
                        CollageSlotFiller(manager, cellBitmap!!, callback).run()
                    }
                } catch (e: Exception) {
                    Log.e("BaseCameraManager", "Error processing collage photo: ${e.message}", e)
                    withContext(Dispatchers.Main) {
                        ClearFocusContinuation(manager, callback, null).invoke(this, null)
                    }
                    manager.releaseResources()
                }
            } finally {
                image.close()
            }
        }
    }
}
