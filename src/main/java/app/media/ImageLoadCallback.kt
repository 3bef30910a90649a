package app.media

import android.graphics.drawable.Drawable
import android.util.Log

class ImageLoadCallback(
    private val imageUrl: String,
    private val onFailure: () -> Unit,
    private val onSuccess: () -> Unit
) : I3.g_2<Drawable> {

    /**
     * The exception may be null, and Log.e accepts a null throwable.
     */
    override fun b(e: s3.w_2?, target: J3.h_2<Drawable>) {
        Log.e("ImageLoader", "Image load failed: ${imageUrl}", e)
        onFailure()
    }

    /**
     * The resource and data source are ignored, and only the url is logged.
     */
    override fun e(dataSource: Int, resource: Drawable?, model: Any) {
        Log.d("ImageLoader", "Image loaded successfully: ${imageUrl}")
        onSuccess()
    }
}
