package app.components

import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import logo.view.layers.TransformableLayer

/**
 * Puts [layer] on [view] at ([left], [top]) in the canvas's pixels, above the other layers.
 */
class BitmapAction(
    private val view: LogoImageView,
    private val layer: TransformableLayer,
    private val left: Int,
    private val top: Int
) : () -> Unit {
    override fun invoke() {
        layer.matrix.postTranslate(left.toFloat(), top.toFloat())
        view.addComponent(layer)
    }
}
