package observers

import ads2.ResumeReloadAd
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells a native ad holder its screen's lifecycle: the holder keeps the latest event and hears each resume.
 * [kind] 3 is the reload-on-resume holder, the only one registered.
 */
class LifecycleCallback(private val holder: ResumeReloadAd, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        holder.lifecycleState = event
        if (event == Lifecycle.Event.ON_RESUME) holder.onResume()
    }
}
