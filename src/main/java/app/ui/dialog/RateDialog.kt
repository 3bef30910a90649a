package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.RatingBar
import com.brilavo.superzoomcamera.R
import utils.ViewUtils
import utils.configureCustomDialog

/**
 * Asks for a star rating. Tapping a star reports it (onRatingSubmitted); Rate sends the rating
 * (onRated), Not now and Back report that the user declined. The listener dismisses the dialog.
 */
class RateDialog(context: Context) : Dialog(context) {
    var listener: RateDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_rate)
        setCanceledOnTouchOutside(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.configureCustomDialog()
        val ratingBar = findViewById<RatingBar>(R.id.rating_bar)!!
        ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) listener?.onRatingSubmitted(rating.toInt())
        }
        ViewUtils.setOnClick(findViewById(R.id.btn_rate_submit)) { listener?.onRated(ratingBar.rating.toInt()) }
        ViewUtils.setOnClick(findViewById(R.id.btn_rate_not_now)) { listener?.onNotNow() }
        setOnCancelListener { listener?.cancel() }
    }
}
