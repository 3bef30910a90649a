/*
 * Hides the system bars and lets the window lay out past the screen limits. This runs on every
 * global layout pass, so the bars are hidden again after each layout. The visible display frame is
 * read into a Rect that nothing later uses. If the decor view has no insets controller, the pass
 * returns before any flag is changed.
 */
package app.media

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class WindowInsetsListener(private val window: Window) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val newFrame = Rect()
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(newFrame)

        // When no insets controller is found, the window flags stay unchanged.
        val insetsController = ViewCompat.getWindowInsetsController(window.decorView) ?: return

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        insetsController.hide(WindowInsetsCompat.Type.systemBars())
        // With this behavior, a swipe shows the bars temporarily, and they hide again on their
        // own.
        insetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
