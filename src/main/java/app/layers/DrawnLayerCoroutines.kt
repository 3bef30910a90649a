package app.layers

import android.graphics.Bitmap
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

/**
 * Puts the cropped drawing on the canvas as a layer at (left, top), then runs done (which closes
 * the progress dialog).
 */
internal suspend fun LogoDrawCoroutine(done: () -> Any?, bitmap: Bitmap, logoView: LogoImageView, left: Float, top: Float) {
    val layer = BitmapLayer(bitmap)
    layer.matrix.postTranslate(left, top)
    logoView.components.add(layer)
    logoView.invalidate()
    done.invoke()
}

/**
 * Nothing was drawn: only runs done.
 */
internal suspend fun ClearLayerCoroutine(done: () -> Any?) {
    done.invoke()
}
