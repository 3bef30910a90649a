/*
 * Loads a URL into an ImageView with Glide and tells the caller whether the load succeeded or
 * failed, through a request listener attached before into.
 */
package images

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Loads url into this view with Glide, then calls onLoaded or onFailed.
 */
fun ImageView.loadUrl(url: String, onLoaded: () -> Unit, onFailed: () -> Unit) {
    Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            onFailed()
            // Returning false leaves the failure to Glide, which still updates the target as
            // usual.
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            onLoaded()
            // Returning false lets Glide still place the drawable into the view.
            return false
        }
    }).into(this)
}
