/*
 * Turns a loaded bitmap into the image background of a LogoLayer. It fits the image within
 * 1080×1920 and round-trips it through JPEG. It then resizes the image to the requested width and
 * height and stores it in the layer state with text as lut. Finally it passes the result to
 * callback and redraws the view.
 */
package logo.view.layers

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.layers.BackgroundType
import app.layers.LogoLayer
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import java.io.ByteArrayOutputStream

class BitmapLoadCallback(
    private val view: LogoImageView,
    private val width: Int,
    private val height: Int,
    private val layer: LogoLayer,
    private val text: String?,
    private val callback: (Bitmap) -> Unit
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        val view = view
        val targetW = 1080
        val targetH = 1920
        val srcW = bitmap.width
        val srcH = bitmap.height
        // The smaller ratio keeps the aspect ratio within both bounds and also enlarges small
        // images: 2160×2160 gives min(0.5, 0.889) = 0.5, so the result is 1080×1080.
        val scale = Math.min(targetW.toFloat() / srcW.toFloat(), targetH.toFloat() / srcH.toFloat())
        val newW = (srcW * scale).toInt()
        val newH = (srcH * scale).toInt()
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newW, newH, true)
        // Re-encode as JPEG to reduce the in-memory size
        val baos = ByteArrayOutputStream()
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)
        val byteArray = baos.toByteArray()
        val finalBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)!!
        val processedBitmap = LogoImageView.scaleBitmapToSize(finalBitmap, width, height)
        layer.setSize(width.toFloat(), height.toFloat())
        layer.setState(layer.state.copy(bitmap = processedBitmap, type = BackgroundType.IMAGE, lut = text))
        callback(processedBitmap)
        view.invalidate()
    }
}
