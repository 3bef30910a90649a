/*
 * Resets or resizes the view's first component when it is a LogoLayer, and redraws the view
 * whichever branch runs.
 */
package logo.view.layers

import app.layers.BackgroundType
import app.layers.LogoLayer
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

class BackgroundResetAction(
    private val view: LogoImageView,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                val layers = view.components
                if (layers.isNotEmpty() && layers[0] is LogoLayer) {
                    val logoLayer = layers[0] as LogoLayer
                    // Clears the bitmap and both colors and marks the background NONE; every other
                    // state field keeps its value through copy.
                    logoLayer.setState(logoLayer.state.copy(bitmap = null, color1 = 0, color2 = 0, type = BackgroundType.NONE))
                }
                view.invalidate()
            }
            else -> {
                val layers = view.components
                if (layers.isNotEmpty() && layers[0] is LogoLayer) {
                    (layers[0] as LogoLayer).setSize(view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
                }
                view.invalidate()
            }
        }
    }
}
