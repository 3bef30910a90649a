package tasks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.layers.BackgroundType
import app.layers.LogoLayer
import com.brilavo.superzoomcamera.feature_custom.logo_view_tool.LogoImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a picture on the canvas as its background. Kind 4 takes the bitmap [source] and then runs
 * [callback] (a function of no argument); kind 5 loads the address [source] first and then hands
 * the loaded bitmap to [callback] (a function of one argument); a failed load changes nothing.
 */
class LogoViewTask(
    private val view: LogoImageView,
    private val source: Any,
    private val callback: Any,
    private val kind: Int
) : () -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            4 -> {
                setBackground(source as Bitmap)
                (callback as () -> Any?).invoke()
            }
            else -> Glide.with(view).asBitmap().load(source as String).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    setBackground(resource)
                    (callback as (Bitmap) -> Any?).invoke(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    private fun setBackground(bitmap: Bitmap) {
        val layer = view.backgroundComponent ?: LogoLayer(bitmap, view.context).also { view.setBackgroundComponent(it) }
        layer.setState(layer.state.copy(bitmap = bitmap, type = BackgroundType.IMAGE))
        view.invalidate()
    }
}
