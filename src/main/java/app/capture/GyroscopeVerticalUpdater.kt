/*
 * Animator listener that passes each animated value to the vertical gyroscope line as its rotation
 * angle; both mode branches do the same thing.
 */
package app.capture

import android.animation.ValueAnimator
import app.ui.binding.GyroscopePanelBinding
import com.brilavo.superzoomcamera.custom_ui.GyroscopeLineVerticalView

class GyroscopeVerticalUpdater(
    private val binding: GyroscopePanelBinding,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                    // The animator must produce Float values, as ValueAnimator.ofFloat does; an
                    // Int animator fails this cast.
                    val angle = animation.animatedValue as Float
                    (binding.line2 as GyroscopeLineVerticalView).setRotationAngle(angle)
                }
            else -> {
                    val angle = animation.animatedValue as Float
                    (binding.line2 as GyroscopeLineVerticalView).setRotationAngle(angle)
                }
        }
    }
}
