/*
 * Holds the banner views, loader and ad type that AdEventListener reads and updates by casting its
 * owner in banner (kind 0) callbacks.
 */
package ads

import ads.config.AdConfig
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.ui.binding.BannerContainerBinding
import com.google.android.gms.ads.AdView
import loading.BannerLoader
import observers.BannerLifecycleObserver

open class BannerManager(val id: String, lifecycle: Lifecycle? = null,
                         state: AdConfig? = null ) {
    internal var adContainer: FrameLayout? = null
    internal var overlayContainer: FrameLayout? = null
    internal var placeholderView: View? = null
    internal val logTag = "BannerManager"
    internal var adView: AdView? = null
    internal var binding: BannerContainerBinding? = null
    internal var loader: BannerLoader? = null
    internal var adType = "banner"
        internal set
    init {
        // The observer is registered at construction only when a lifecycle is passed; with null,
        // nothing observes this manager.
        lifecycle?.addObserver(BannerLifecycleObserver(this, 1))
    }
}
