package app.data

import android.app.Dialog
import android.view.View
import android.widget.PopupWindow

/** A click that closes the popup or dialog it was made for. */
class DismissListener(private val target: Any, private val code: Int = 0) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (target) {
            is PopupWindow -> target.dismiss()
            is Dialog -> target.dismiss()
        }
    }
}
