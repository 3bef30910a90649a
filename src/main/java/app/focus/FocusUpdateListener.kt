package app.focus

import android.animation.ValueAnimator
import com.brilavo.superzoomcamera.camera_custom.FocusIndicatorView

/** Animates the size of the focus square; both kinds do the same. */
class FocusUpdateListener(private val view: FocusIndicatorView, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.indicatorSize = animation.animatedValue as Float
        view.invalidate()
    }
}
