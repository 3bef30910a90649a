package observers

import ads2.ResumeReloadAd
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells a native ad holder its screen's lifecycle: the holder keeps the latest event and hears each resume.
 * [kind] 3 is the reload-on-resume holder, the only one registered.
 */
class LifecycleCallback(private val holder: ResumeReloadAd, private val kind: Int) : LifecycleEventObserver {
    private val handler = Handler(Looper.getMainLooper())

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        holder.lifecycleState = event
        // Posted, so a resume reported while the holder is still being built reaches it once it is built.
        if (event == Lifecycle.Event.ON_RESUME) handler.post { holder.onResume() }
    }
}
