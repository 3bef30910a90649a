package app.media

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide request listener that runs onFailure or onSuccess for each outcome. The kind value picks a
 * when branch, but both branches of each when invoke the same callback, so every kind behaves
 * alike. Each method returns false, so Glide still does its normal target handling.
 */
class ImageLoadCallbackSwitch(
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit,
    private val kind: Int,
) : RequestListener<Drawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> onFailure.invoke()
            else -> onFailure.invoke()
        }
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> onSuccess.invoke()
            else -> onSuccess.invoke()
        }
        return false
    }
}
