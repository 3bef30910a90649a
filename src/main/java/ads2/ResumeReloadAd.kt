/*
 * Reloads the ad after the observed lifecycle resumes by posting reload() to the main thread. The
 * delayMillis property declared here starts at 0 and is separate from the constructor argument
 * handed to AdHolder.
 */
package ads2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import observers.LifecycleCallback

open class ResumeReloadAd(
    adID: String,
    adName: String,
    isNativeAd: Boolean = false,
    autoLoad: Boolean = false,
    delayMillis: Long = 0L,
    priority: Int = 0,
    lifecycleOwner: Lifecycle? = null
) : AdHolder(adID, adName, isNativeAd, autoLoad, delayMillis, priority, lifecycleOwner = lifecycleOwner) {

    var delayMillis: Long = 0L

    // The observer is registered before the state fields below are (re)initialized
    init {
        lifecycleOwner?.addObserver(LifecycleCallback(this, 3))
    }

    var lifecycleState = Lifecycle.Event.ON_DESTROY

    var reloadEnabled = true

    val handler = Handler(Looper.getMainLooper())

    final override fun onResume() {
        // lifecycleState starts at ON_DESTROY, so nothing is scheduled until it is set to
        // ON_RESUME.
        if (lifecycleState == Lifecycle.Event.ON_RESUME) {
            scheduleReload()
        }
    }

    fun scheduleReload() {
        // Clearing first keeps at most one pending reload across repeated resumes.
        handler.removeCallbacksAndMessages(null)

        val delay = delayMillis

        // With a delay of 0 the pending reload is cancelled and no new one is posted.
        if (delay <= 0L || !reloadEnabled) return

        handler.postDelayed({ reload() }, delay)
    }
}
