package observers

import ads.BannerManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Follows a banner's screen: the banner and its reload timer pause with the screen, resume with it, and the
 * banner is destroyed with it. [kind] 1 is the banner manager, the only one registered.
 */
class BannerLifecycleObserver(private val manager: BannerManager, private val kind: Int) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        manager.adView?.resume()
        manager.loader?.start()
    }

    override fun onPause(owner: LifecycleOwner) {
        manager.adView?.pause()
        manager.loader?.stop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        manager.loader?.stop()
        manager.adView?.destroy()
    }
}
