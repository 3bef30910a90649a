package textanim

import com.obvero.ui.splash.SplashActivity

/** Shows the splash's loading texts one after another, the next one every 1.5 s, until the screen goes. */
class ShowDelayedRunnable(private val activity: SplashActivity) : Runnable {
    private var index = 0

    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        val texts = activity.loadingTextResIds
        activity.binding.textView.setText(texts[index % texts.size])
        index++
        activity.showDelayedText.postDelayed(this, 1500)
    }
}
