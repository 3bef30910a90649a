/*
 * Sets the alpha of the view's first component, only when that component is a LogoLayer, by
 * copying its state, then always requests a redraw.
 */
package logo.view.layers

import app.layers.LogoLayer
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

class BackgroundOpacityAction(
    private val view: LogoImageView,
    private val alpha: Float
) : () -> Unit {

    override fun invoke() {
        val layers = view.components
        if (layers.isNotEmpty() && layers[0] is LogoLayer) {
            val logoLayer = layers[0] as LogoLayer
            logoLayer.setState(logoLayer.state.copy(alpha = alpha))
        }
        view.invalidate()
    }
}
