package extensions

import android.view.View
import utils.setSafeOnClickListener

/** [action] on a tap of this view, ignoring a second tap within half a second. */
fun View.setSafeClickListener(action: () -> Unit) {
    setSafeOnClickListener { action() }
}
