package app.tasks

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import utils.hide

/**
 * A step posted to a view: 2 and 3 hide it once a save has finished, 4 ends the shutter flash
 * (clears its background), 7 hides the keyboard of its window.
 */
class DelayedBackgroundRunnable(private val kind: Int, private val view: View) : Runnable {
    override fun run() {
        when (kind) {
            4 -> view.background = null
            7 -> (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
            else -> view.hide()
        }
    }
}
