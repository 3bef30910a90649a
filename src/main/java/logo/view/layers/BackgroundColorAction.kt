package logo.view.layers

import app.layers.BackgroundType
import app.layers.LogoLayer
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import java.io.IOException
import N9.c_2
import N9.o_2

class BackgroundColorAction(
    private val primaryColor: Int,
    private val secondaryColor: Int,
    private val mode: Int,
    private val target: Any
) : () -> Unit {

    override fun invoke() {
        // With mode 0, target must be a LogoImageView; with any other mode it must be an o_2. A
        // mismatched target throws ClassCastException.
        when (mode) {
            0 -> {
                val view = target as LogoImageView
                val layers = view.layers
                if (layers.isNotEmpty() && layers[0] is LogoLayer) {
                    val layer = layers[0] as LogoLayer
                    // Uses the measured size, which is 0 before the view has been laid out.
                    layer.setSize(view.measuredWidth.toFloat(), view.measuredHeight.toFloat())
                    layer.setState(layer.state.copy(bitmap = null, color1 = primaryColor, color2 = secondaryColor, backgroundType = BackgroundType.COLOR))
                }
                view.invalidate()
            }
            else -> {
                val controller = target as o_2
                try {
                    controller.y.p(primaryColor, secondaryColor, true)
                } catch (e: IOException) {
                    controller.d(c_2.PROTOCOL_ERROR, c_2.PROTOCOL_ERROR, e)
                }
            }
        }
    }
}
