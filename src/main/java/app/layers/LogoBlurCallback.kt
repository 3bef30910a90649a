/*
 * Maps crop-relative coordinates to canvas coordinates, then launches LogoDrawCoroutine with the
 * bitmap on the main dispatcher.
 */
package app.layers

import app.editor.EditorPhotoActions

import android.graphics.Bitmap

import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoBlurCallback(
    private val offsetX: Int,
    private val canvasView: DrawView,
    private val offsetY: Int,
    private val layer: EditorPhotoActions,
    private val logoView: LogoImageView,
) :
    (Float, Float, Bitmap) -> Unit {
    override fun invoke(l: Float, t: Float, originalBmp: Bitmap) {
        // Adding the capture offset and removing the padding margin places the padded bitmap where
        // the ink was: minX 3, offsetX 6 and iconPadding 8 give l = 1.
        val l = l + offsetX - canvasView.iconPadding
        val t = t + offsetY - canvasView.iconPadding
        CoroutineScope(Dispatchers.Main).launch {
            LogoDrawCoroutine(layer, originalBmp, logoView, l, t)
        }
    }
}
