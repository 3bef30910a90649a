package ads2

import ads.AdEventListener
import ads.callback.AdCallback
import ads.state.AdLoadState
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import app.ads.manager.NativeAdLayout
import com.brilavo.superzoomcamera.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import tracking.EventTracker
import utils.ViewUtils

/**
 * One native ad placement: loads an ad for [adId] and shows it in [container] with the chosen layout
 * ([layoutId], [adViewId]). The reload settings come from the placement's config; subclasses add the
 * resume reload, the Audience Network styling and the close button.
 */
open class AdHolder(
    var adId: String,
    var adName: String,
    val isReloadWhenResume: Boolean = false,
    val isReloadWhenVideoEnd: Boolean = false,
    val reloadTimeWhenNotVideo: Long = 0L,
    val maxPreload: Int = 0,
    lifecycleOwner: Lifecycle? = null,
) {
    val tag = "NativeAdHolder"

    /** The name the events of this ad are logged under. */
    val trackingName: String
        get() = ViewUtils.normalizeKey(adName)

    val functionPrefix = "NtHd"
    var loadState = AdLoadState.NOT_LOADING
    var loadedNTime = 0
    var nativeAd: NativeAd? = null

    /** Whether the next loaded ad goes into [container] at once. */
    var showImmediately = false
    var adView: NativeAdView? = null
    var container: FrameLayout? = null
    var callback: AdCallback? = null

    /** The layout resource and the NativeAdView id in it (0 until a layout is chosen). */
    var layoutId = 0
    var adViewId = 0
    var background: GradientDrawable? = null

    private var context: Context? = null

    /** Called after the ad view is filled and added, to restyle it. */
    open fun adjustLayout() {}

    /** Chooses the layout at [position] in [NativeAdLayout]; an unknown position keeps the current one. */
    open fun selectAdPosition(position: Int) {
        NativeAdLayout.entries.getOrNull(position)?.let {
            layoutId = it.rootId
            adViewId = it.adViewId
        }
    }

    /** Called after the ad view is shown, to change which of its views take clicks. */
    open fun trackClicks() {}

    open fun onResume() {}

    /** Shows in [container] with the given layout and background, and loads the ad to show there. */
    fun applyLayout(container: FrameLayout, rootId: Int, adViewId: Int, background: GradientDrawable?, callback: AdCallback?) {
        layoutId = rootId
        this.adViewId = adViewId
        this.background = background
        this.callback = callback
        load(container.context, container, true)
    }

    /**
     * Requests an ad. With [showImmediately] it is shown in [container] (or the container given before) as
     * soon as it arrives, and an ad already loaded is shown at once; otherwise it is kept for [show].
     * A request already in flight is not repeated.
     */
    open fun load(context: Context, container: FrameLayout?, showImmediately: Boolean) {
        this.context = context
        if (container != null) this.container = container
        if (showImmediately && nativeAd != null && loadState != AdLoadState.LOADING) {
            show()
            return
        }
        this.showImmediately = showImmediately
        if (loadState == AdLoadState.LOADING) {
            Log.v(tag, "$adName is already loading")
            return
        }
        loadState = AdLoadState.LOADING
        val screenTag = ViewUtils.sanitizeTag(context.javaClass.simpleName)
        EventTracker.logEvent(context, trackingName, screenTag, "Load")
        AdLoader.Builder(context, adId)
            .forNativeAd(NativeAdListener(this, context, screenTag))
            .withAdListener(AdEventListener(this, context, screenTag, 1))
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /** Drops the shown ad and shows a newly loaded one in the same container. */
    fun reload() {
        val context = context ?: return
        nativeAd?.destroy()
        nativeAd = null
        load(context, container, true)
    }

    /** Fills the chosen layout with the loaded ad and puts it into the container. */
    open fun show() {
        val ad = nativeAd ?: return
        val container = container ?: return
        selectAdPosition(NativeAdLayout.entries.indexOfFirst { it.rootId == layoutId })
        if (layoutId == 0) {
            Log.v(tag, "$adName has no layout")
            return
        }
        val root = LayoutInflater.from(container.context).inflate(layoutId, container, false)
        val view = (if (root.id == adViewId) root else root.findViewById<View>(adViewId)) as? NativeAdView ?: return
        bindAssets(view, ad)
        background?.let { (view.findViewById<View>(R.id.main_container) ?: view).background = it }
        container.removeAllViews()
        container.addView(root)
        container.visibility = View.VISIBLE
        adView = view
        view.setNativeAd(ad)
        adjustLayout()
        trackClicks()
        EventTracker.logEvent(container.context, trackingName, functionPrefix, "Shown")
    }

    private fun bindAssets(view: NativeAdView, ad: NativeAd) {
        view.findViewById<TextView>(R.id.ad_headline)?.let {
            it.text = ad.headline
            view.headlineView = it
        }
        view.findViewById<TextView>(R.id.ad_body)?.let {
            it.text = ad.body
            it.visibility = if (ad.body == null) View.GONE else View.VISIBLE
            view.bodyView = it
        }
        view.findViewById<TextView>(R.id.ad_call_to_action)?.let {
            it.text = ad.callToAction
            it.visibility = if (ad.callToAction == null) View.INVISIBLE else View.VISIBLE
            view.callToActionView = it
        }
        view.findViewById<ImageView>(R.id.ad_app_icon)?.let {
            it.setImageDrawable(ad.icon?.drawable)
            it.visibility = if (ad.icon == null) View.GONE else View.VISIBLE
            view.iconView = it
        }
        view.findViewById<MediaView>(R.id.ad_media)?.let {
            it.mediaContent = ad.mediaContent
            view.mediaView = it
        }
    }

    /** Destroys the ad and empties the container. */
    fun release() {
        nativeAd?.destroy()
        nativeAd = null
        adView?.destroy()
        adView = null
        container?.removeAllViews()
        context = null
    }
}
