package export

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/** Runs [onFinished] when the progress animation has run to its end (not when it is cancelled). */
class TaskAnimatorListener(private val onFinished: () -> Unit) : AnimatorListenerAdapter() {
    private var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) onFinished()
    }
}
