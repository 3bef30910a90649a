package capture

import android.annotation.SuppressLint
import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * Feeds the touches of a camera screen's focus overlay ([host]'s) to [detector], whose listener
 * turns them into focus taps and long-press locks.
 */
class FocusTouchListener(private val detector: GestureDetector, private val host: Activity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
