package app.capture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity

/**
 * Runs the flow collectors while the activity is at least started; they are cancelled
 * when it stops and launched again when it restarts. Does nothing once destroyed.
 */
suspend fun CapturePhotoActivity.collectWhileStarted() {
    val lifecycle = this.lifecycle
    if (lifecycle.currentState == Lifecycle.State.DESTROYED) return
    // Suspends the caller until destroyed; each stop cancels the collectors launched in this
    // block.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launchFlowCollectors(this@collectWhileStarted)
    }
}
