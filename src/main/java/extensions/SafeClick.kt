package extensions

import android.view.View
import utils.setSafeOnClickListener

/** [action] on a tap of [view], ignoring a second tap within half a second. */
fun setOnSafeClick(view: View, action: () -> Unit) {
    view.setSafeOnClickListener { action() }
}
