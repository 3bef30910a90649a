package app.media

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Glide request listener that logs each outcome with the image URL and then runs the matching
 * callback.
 */
class ImageLoadCallback(
    private val imageUrl: String,
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        Log.e("ImageLoader", "Image load failed: ${imageUrl}", e)
        onFailure()
        // Returning false leaves Glide's default handling in place, such as showing the error
        // drawable on the target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        Log.d("ImageLoader", "Image loaded successfully: ${imageUrl}")
        onSuccess()
        // Returning false lets Glide set the resource on the target as usual.
        return false
    }
}
