package app.media

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import r0.Y_2

class WindowInsetsListener(private val window: Window) : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * This runs on every global layout pass, so the flags are applied again each time.
     */
    override fun onGlobalLayout() {
        val newFrame = Rect()
        val decorView = window.decorView
        decorView.getWindowVisibleDisplayFrame(newFrame)

        // When Y_2.e yields null, the window flags stay unchanged.
        val rootInsets = Y_2.e(window.decorView) ?: return
        val insetsController = rootInsets.a

        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        insetsController.R()
        insetsController.x(2)
    }
}
