package imaging

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Loads the picture at url (a web address, file or content Uri) as a bitmap and hands it to
 * onLoaded on the main thread; a failed load hands nothing.
 */
fun Activity.loadImage(url: String, onLoaded: (Bitmap) -> Any?) {
    Glide.with(this).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            onLoaded(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}
