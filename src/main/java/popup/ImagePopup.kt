package popup

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.widget.ImageView
import com.brilavo.superzoomcamera.R
import com.bumptech.glide.Glide
import router.NextScreenRouter

/**
 * After the first-run language choice: shows the image at [url] in a popup (a tap closes it; Back too
 * when [cancelable]) and then opens the next screen. Without an image the next screen opens at once.
 */
fun Activity.showImagePopup(url: String?, cancelable: Boolean) {
    if (url.isNullOrBlank()) {
        NextScreenRouter.goToScreenAfterLanguage(this)
        return
    }
    val image = ImageView(this).apply {
        id = R.id.imagePopup
        adjustViewBounds = true
    }
    val dialog = Dialog(this).apply {
        setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        setCancelable(cancelable)
        setOnDismissListener { NextScreenRouter.goToScreenAfterLanguage(this@showImagePopup) }
    }
    image.setOnClickListener { dialog.dismiss() }
    Glide.with(this).load(url).into(image)
    dialog.show()
}
