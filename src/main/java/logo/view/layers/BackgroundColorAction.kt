package logo.view.layers

import app.layers.BackgroundType
import app.layers.LogoLayer
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView

class BackgroundColorAction(
    private val primaryColor: Int,
    private val secondaryColor: Int,
    private val mode: Int,
    private val target: Any
) : () -> Unit {

    override fun invoke() {
        // With mode 0, target must be a LogoImageView; a mismatched target throws
        // ClassCastException.
        when (mode) {
            0 -> {
                val view = target as LogoImageView
                val layers = view.components
                if (layers.isNotEmpty() && layers[0] is LogoLayer) {
                    val layer = layers[0] as LogoLayer
                    // Uses the measured size, which is 0 before the view has been laid out.
                    layer.setSize(view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
                    layer.setState(layer.state.copy(bitmap = null, color1 = primaryColor, color2 = secondaryColor, type = BackgroundType.COLOR))
                }
                view.invalidate()
            }
            // Any other mode was an R8-merged OkHttp Http2Connection ping body that reaches
            // OkHttp's internal close(); it is left out (README).
            else -> Unit
        }
    }
}
