/*
 * Sets a view's layout width in pixels, then requests a layout pass so the new width is applied.
 */
package app.ui.dots

import android.view.View

fun setViewWidth(width: Int, view: View) {
    view.layoutParams.width = width
    view.requestLayout()
}
