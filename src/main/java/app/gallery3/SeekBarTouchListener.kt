package app.gallery3

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Keeps the pager from taking a drag that starts on the seek bar; the bar still handles it. */
class SeekBarTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.parent?.requestDisallowInterceptTouchEvent(true)
        return false
    }
}
