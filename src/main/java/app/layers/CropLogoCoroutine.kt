/*
 * Cuts the drawn content out of canvasView and passes it on for placement. The stroke box in
 * canvasView.state is padded, clamped to the view and captured, then scanned for nonzero-alpha
 * pixels to find the tight visible box. That box is cropped, given an iconPadding transparent
 * margin per side and sent to LogoBlurCallback. Without a visible box the whole capture is sent
 * instead, and an empty stroke box clears the layer on the main thread.
 */
package app.layers

import app.editor.EditorPhotoActions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color

import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.math.max
import kotlin.math.min

class CropLogoCoroutine(
    private val canvasView: DrawView,
    private val layer: EditorPhotoActions,
    private val logoView: LogoImageView,
) {
    fun crop() {
        val strokePadding = canvasView.minStrokeWidth
        // Padding by minStrokeWidth keeps the outer part of thick strokes inside the capture, and
        // clamping stops it leaving the view: minX 10 with padding 4 gives 6, while minX 2 gives
        // 0.
        val offsetX = max(canvasView.state.minX - strokePadding, 0f).toInt()
        val offsetY = max(canvasView.state.minY - strokePadding, 0f).toInt()
        // w and h are right and bottom edges: maxX 500 plus padding 4 in a 480-wide view gives
        // 480.
        val w = min(
            canvasView.state.maxX + strokePadding,
            (canvasView.width).toFloat()
        ).toInt()
        val h = min(
            canvasView.state.maxY + strokePadding,
            (canvasView.height).toFloat()
        ).toInt()
        if (w > offsetX && h > offsetY) {
            val originalBmp =
                canvasView.captureRegion(offsetX, offsetY, w, h)
            val saveBitmap = LogoBlurCallback(offsetX, canvasView, offsetY, layer, logoView)

            // Find the bounds of the non-transparent pixels
            val width = originalBmp.width
            val height = originalBmp.height
            // Minimums start at the far edge and maximums at 0, so the first visible pixel sets
            // all four. If none is found they stay crossed and the check below fails.
            var minX = width
            var minY = height
            var maxX = 0
            var maxY = 0
            for (y in 0 until height) {
                for (x in 0 until width) {
                    val pixel = originalBmp.getPixel(x, y)
                    if ((pixel shr 24 and 0xFF) > 0) {
                        if (x < minX) minX = x
                        if (x > maxX) maxX = x
                        if (y < minY) minY = y
                        if (y > maxY) maxY = y
                    }
                }
            }
            // The strict comparison needs at least two distinct visible columns and rows, so a
            // one-pixel line also falls back to the whole capture.
            if (minX < maxX && minY < maxY) {
                val croppedBitmap =
                    minX.let {
                        maxX.let { it1 ->
                            minY.let { it2 ->
                                maxY.let { it3 ->
                                    Bitmap.createBitmap(
                                        originalBmp, it, it2,
                                        it1 - minX + 1, it3 - minY + 1
                                    )
                                }
                            }
                        }
                    }
                // Pad the cropped bitmap by iconPadding on every side
                maxY = croppedBitmap.width + (2 * canvasView.iconPadding).toInt()
                // maxY now holds the padded width, and both sizes add iconPadding twice: a 50×30
                // crop with padding 8 becomes 66×46.
                val finalHeight = croppedBitmap.height + (2 * canvasView.iconPadding).toInt()
                val finalBitmap = Bitmap.createBitmap(maxY, finalHeight, croppedBitmap.config!!)
                val canvas = Canvas(finalBitmap)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.drawBitmap(
                    croppedBitmap, canvasView.iconPadding.toFloat(),
                    canvasView.iconPadding.toFloat(), null
                )

                saveBitmap(minX.toFloat(), minY.toFloat(), finalBitmap)
            } else {
                saveBitmap(0f, 0f, originalBmp)
            }
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                ClearLayerCoroutine(layer)
            }
        }
    }
}
