/*
 * Places banner, native and interstitial ads into screens from per-position remote configs looked
 * up through ViewUtils.findConfig. Banners inflate a container with a shimmer placeholder and
 * request an adaptive AdMob banner only when the network is up and consent allows requests. Native
 * ads pass a gate (checkCanShowNative), get a NativeAdLayoutManager tuned by applyAdConfig, and
 * are laid out by applyNativeBackground. Interstitials either load a Facebook ad into a
 * per-position slot in InterFanManager.slots, or show a Google preloaded ad through AdManager,
 * whose pendingIntent and dialog are shared state across calls.
 */
package app.ads.manager

import ads.AdEventListener
import ads.callback.AdCallback
import ads.config.AdConfig
import ads.config.RemoteConfigAdBannerModel
import ads.config.RemoteConfigAdInterModel
import consent.AdSdkHolder
import helper.VersionGate
import ads.home.FullScreenCallback
import ads.home.HomeInterAdManager
import preload.AdManager
import ads.interstitial.InterFanManager
import ads.interstitial.InterFanInterstitialListener
import ads.listener.AdShowListener
import revenue.AdPaidEventListener
import ads.model.AdSlot
import ads.state.AdLoadState
import ads2.NativeAdLayoutManager
import tracking.EventTracker
import app.ui.binding.BannerContainerBinding
import app.ui.dialog2.FullscreenDialog
import network.ConnectivityUtils
import state.NamedState
import utils.ViewUtils
import androidx.lifecycle.Lifecycle
import com.obvero.ui.ads.NativeFullActivity
import com.facebook.ads.InterstitialAd
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

object AdShowHelper {
    /**
     * Runs once, on the first access to this object, so the three managers have the native
     * activity name set before any method here calls into them.
     */
    init {
        InterFanManager.nativeActivityName = NativeFullActivity::class.java.name
        HomeInterAdManager.nativeActivityName = NativeFullActivity::class.java.name
        AdManager.nativeActivityName = NativeFullActivity::class.java.name
    }

    /** No ad container id: the value a screen holds before it picks one. */
    const val DEFAULT_VALUE = 0

    /**
     * Returns quietly when no banner config exists for the type.
     */
    @JvmStatic
    fun loadBannerAd(lifecycle: Lifecycle, homeBannerAdType: String?, adContainer: FrameLayout) {
        val context = adContainer.context
        val adSpec = ViewUtils.findConfig(context, RemoteConfigAdBannerModel::class.java, homeBannerAdType) ?: return
        // The NamedState that inflateBannerAd returns is dropped here, so callers of loadBannerAd
        // keep no handle on the banner.
        inflateBannerAd(lifecycle, homeBannerAdType, adContainer, adSpec)
    }

    /**
     * Returns null, with nothing added to the screen, when the version gate fails, the ad id is
     * null or blank, or isShow is false; a null isShow counts as shown. Otherwise it returns the
     * NamedState even when no ad request is made, leaving the placeholder visible.
     */
    @JvmStatic
    fun inflateBannerAd(
        lifecycle: Lifecycle,
        homeBannerAdType: String?,
        adContainer: FrameLayout,
        config: RemoteConfigAdBannerModel,
        collapsible: Boolean = false,
    ): NamedState? {
        if (!VersionGate.isValidVersion) return null

        val unitId = config.adId
        if (unitId == null || unitId.isBlank() || config.isShow == false) return null

        // The state keeps the caller's container as its overlay, so the inflated layout is
        // attached there rather than replacing the container's content.
        val ad = NamedState(unitId, lifecycle, null).apply {
            adType = ViewUtils.normalizeKey(homeBannerAdType)
            overlayContainer = adContainer
        }

        val context = adContainer.context

        //Layout
        val layout = LayoutInflater.from(context).inflate(2131492917, null, false)
        // The arithmetic reduces to the same id that is reported below when rootView is missing;
        // each later lookup runs only if the one before it succeeded.
        val rootView = ViewUtils.findChildViewById(2131492917 - 2131492917 + 2131296527, layout) as FrameLayout?
        val line1 = if (rootView != null) ViewUtils.findChildViewById(2131296919, layout) else null
        val line2 = if (line1 != null) ViewUtils.findChildViewById(2131296923, layout) else null

        // A missing view throws instead of returning null, and the message names the resource of
        // the first lookup that failed.
        if (rootView == null || line1 == null || line2 == null) {
            // Report the first view that could not be found
            val missingId = when {
                rootView == null -> 2131296527
                line1 == null -> 2131296919
                else -> 2131296923
            }
            val resName = layout.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resName")
        }

        val binding = BannerContainerBinding(layout as LinearLayout, rootView, line1, line2)
        line2.setBackgroundColor(Color.GRAY)
        line1.setBackgroundColor(Color.GRAY)

        ad.binding = binding
        ad.adContainer = rootView

        // The shimmer goes inside rootView (the ad container), while the whole layout is added to
        // the caller's FrameLayout.
        val shimmer = LayoutInflater.from(context).inflate(2131492918, null)
        ad.placeholderView = shimmer
        ad.adContainer?.addView(shimmer)
        ad.overlayContainer?.addView(layout)

        ad.placeholderView?.visibility = View.VISIBLE

        // Without network or without consent, no AdView is created.
        if (ConnectivityUtils.isNetworkAvailable(context) && AdSdkHolder.getInstance(context).consentInformation.canRequestAds()) {
            val tag = ViewUtils.sanitizeTag(context.javaClass.simpleName)
            val adView = AdView(context)
            ad.adView = adView
            adView.adUnitId = ad.id

            val metrics = context.resources.displayMetrics
            // The width is given in dp: for example, 1080 px at density 2.625 gives 411.4,
            // truncated to 411.
            val adaptiveSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (metrics.widthPixels / metrics.density).toInt())
            ad.adView?.setAdSize(adaptiveSize)
            ad.adView?.setAdListener(AdEventListener(ad, context, tag, 0))

            val adRequest = AdRequest.Builder().apply {
                // A collapsible banner asks for the "collapsible" extra, anchored at the bottom.
                if (collapsible) addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "bottom") })
            }.build()
            ad.adView?.loadAd(adRequest)
        }

        // line1 is hidden on every path that reaches here, including when no request was made.
        ad.binding?.line1?.visibility = View.GONE

        return ad
    }

    /** The banner of [config] as a collapsible banner in [adContainer] (see inflateBannerAd). */
    @JvmStatic
    fun loadCollapsibleBanner(
        lifecycle: Lifecycle,
        homeBannerAdType: String?,
        adContainer: FrameLayout,
        config: RemoteConfigAdBannerModel,
    ): NamedState? = inflateBannerAd(lifecycle, homeBannerAdType, adContainer, config, collapsible = true)

    /**
     * Each step is reported to EventTracker under "AdCm_LdNsh", with "BeginF" and "EndF"
     * bracketing the work; a missing config is reported as "NGNtMdNull" and ends the call before
     * "BeginF".
     */
    @JvmStatic
    fun loadAndShowNativeAd(
        lifecycle: Lifecycle?,
        positionName: String?,
        adContainer: FrameLayout,
        onAdCallback: AdCallback?,
    ) {
        val adType = ViewUtils.normalizeKey(positionName)
        val context = adContainer.context

        val adSpec = ViewUtils.findConfig(adContainer.context, AdConfig::class.java, positionName)
        if (adSpec == null) {
            EventTracker.track(context, adType, "AdCm_LdNsh", "NGNtMdNull")
            return
        }

        val trackKey = ViewUtils.normalizeKey(positionName)

        EventTracker.track(context, trackKey, "AdCm_LdNsh", "BeginF")
        Log.v("AdCommon", "loadAndShowAdNativeAdvance")

        var manager: NativeAdLayoutManager? = null
        // When the gate fails, manager stays null; applyNativeBackground is still called but then
        // applies no layout.
        if (checkCanShowNative(positionName, adSpec, context, onAdCallback)) {
            // Null config values fall back to an empty id, false flags and zero counts and times.
            manager = NativeAdLayoutManager(
                adSpec.adId ?: "",
                positionName.orEmpty(),
                adSpec.isReloadWhenResume == true,
                adSpec.isReloadWhenVideoEnd == true,
                adSpec.reloadTimeWhenNotVideo ?: 0L,
                adSpec.maxPreload ?: 0,
                lifecycle
            )
            applyAdConfig(manager, adSpec)
            EventTracker.track(context, trackKey, "AdCm_LdNsh", "ClLdNSh")
        }
        applyNativeBackground(manager, adContainer, adSpec, onAdCallback)
        EventTracker.track(context, trackKey, "AdCm_LdNsh", "EndF")
    }

    /**
     * Copies the reload timer and the Fan-specific click and color settings onto the manager; null
     * flags become false and null strings become empty.
     */
    @JvmStatic
    fun applyAdConfig(manager: NativeAdLayoutManager, adSpec: AdConfig) {
        val autoReload = adSpec.isAutoReloadTimer == true
        val reloadInterval = adSpec.adReloadTimerInterval ?: 0L
        val isChangeDisableClickAllEnable = adSpec.isChangeDisableClickAllWhenFan == true
        val isChangeButtonClickOnlyWhenFan = adSpec.isChangeButtonClickOnlyWhenFan == true
        val targetAdId = adSpec.adLayoutFan.orEmpty()
        val backgroundColor = adSpec.bgColorFan.orEmpty()
        val strokeColor = adSpec.borderColorFan.orEmpty()
        val leftButtonColor = adSpec.buttonColorFan.orEmpty()

        manager.reloadEnabled = autoReload
        // The config interval is in seconds; for example, 30 becomes 30000 ms.
        manager.delayMillis = reloadInterval * 1000L

        manager.allCtaEnabled = isChangeDisableClickAllEnable
        manager.btnCtaEnabled = isChangeButtonClickOnlyWhenFan

        manager.targetAdId = targetAdId
        manager.backgroundColor = backgroundColor
        manager.strokeColor = strokeColor
        manager.buttonColor = leftButtonColor
    }

    /**
     * The version gate is checked first, so an invalid version fails even when isShow is true.
     * Each failure is tracked with its own reason ("NGNotShVer" or "NGNotSh") and calls
     * onAdFailedToShow.
     */
    @JvmStatic
    fun checkCanShowNative(
        positionName: String?,
        adSpec: AdConfig,
        context: Context,
        onAdCallback: AdCallback?,
    ): Boolean {
        val key = ViewUtils.normalizeKey(positionName)
        if (!VersionGate.isValidVersion) {
            EventTracker.track(context, key, "AdCm_LdNsh", "NGNotShVer")
            onAdCallback?.onAdFailedToShow()
            return false
        }
        // Null counts as allowed; only an explicit false blocks.
        if (adSpec.isShow != false) {
            return true
        }
        EventTracker.track(context, key, "AdCm_LdNsh", "NGNotSh")
        onAdCallback?.onAdFailedToShow()
        return false
    }

    /**
     * Looks up the layout whose fileName matches adLayoutFile exactly; a missing or unmatched
     * name, or a null manager, means nothing is applied.
     */
    @JvmStatic
    fun applyNativeBackground(
        manager: NativeAdLayoutManager?,
        adContainer: FrameLayout,
        adSpec: AdConfig,
        onAdCallback: AdCallback?,
    ) {
        val layoutFileName = adSpec.adLayoutFile ?: ""

        val layout = NativeAdLayout.entries.firstOrNull { it.fileName == layoutFileName }

        // Builds a rounded rectangle with a 16px corner radius and a 1px border. If building the
        // drawable throws, null is passed on instead.
        val bgDrawable: GradientDrawable? = try {
            val gd = GradientDrawable().apply {
                setShape(GradientDrawable.RECTANGLE)
                setCornerRadius(16f)
                // A null, blank or unparsable color falls back to white; for example, "#FF0000"
                // parses to red, while "red1" throws and becomes white.
                setColor(adSpec.bgColor?.let {
                    try {
                        if (!it.isBlank()) Color.parseColor(it) else Color.WHITE
                    } catch (e: Exception) {
                        Color.WHITE
                    }
                } ?: Color.WHITE)
                setStroke(1, adSpec.borderColor?.let {
                    try {
                        if (!it.isBlank()) Color.parseColor(it) else Color.WHITE
                    } catch (e: Exception) {
                        Color.WHITE
                    }
                } ?: Color.WHITE)
            }
            gd
        } catch (ignored: Exception) {
            null
        }

        if (layout != null && manager != null) {
            manager.applyLayout(
                adContainer,
                layout.rootId,
                layout.adViewId,
                bgDrawable,
                onAdCallback
            )
        }
    }

    /**
     * Loads nothing when the config is missing, the fan id is null or blank, fan.isUse is not
     * true, isShow is false, or the version gate fails.
     */
    @JvmStatic
    fun loadInterAd(
        context: Context,
        position: String,
    ) {
        // Nothing is loaded when the position has no usable interstitial config or ads are disabled
        val interSpec = ViewUtils.findConfig(context, RemoteConfigAdInterModel::class.java, position)
        val shouldSkipLoad: Boolean = interSpec == null
                || interSpec.fan?.adId.isNullOrBlank()
                || interSpec.fan?.isUse != true
                || interSpec.isShow == false
        if (shouldSkipLoad || !VersionGate.isValidVersion) return

        // The skip check above has already ruled out both nulls, so these calls cannot throw.
        val spec = requireNotNull(interSpec)
        val adId = requireNotNull(spec.fan?.adId)
        val canLoad = spec.isShow ?: true
        val adMode = spec.adMode ?: ""

        val states = InterFanManager.slots
        // A slot is created once per position; an existing slot keeps its earlier adMode and
        // canLoad, and the values from this call are ignored for it.
        val state = states.getOrPut(position) { AdSlot().apply { this.adMode = adMode; this.canLoad = canLoad } }

        // The state is set to LOADING before the request, so a repeat call for the same position
        // skips the load while one is in flight.
        if (state.loadState != AdLoadState.LOADING && state.canLoad == true) {
            state.loadState = AdLoadState.LOADING
            val normalizedKey = ViewUtils.normalizeKey(position)
            val tagClass = ViewUtils.sanitizeTag(context.javaClass.simpleName)

            // Create the Facebook interstitial and start loading it
            val interstitialAd = InterstitialAd(context, adId)
            // The listener gets the slot and the ad, so it can update the slot's state once
            // loading finishes.
            val listener = InterFanInterstitialListener(position, state, context, normalizedKey, tagClass, interstitialAd)
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build())
            return
        }

        // When the slot is loading or blocked, a "load_and_show" mode (compared
        // case-insensitively) hands over to InterFanManager.loadAndShow.
        Log.d("InterFanManagerTag", "$adId is not match load condition.")
        if (adMode.lowercase() == "load_and_show") {
            InterFanManager.loadAndShow(context, position)
        }
    }

    /**
     * Uses the preloaded path only when the "ad_inter_home" config exists and its preload is
     * enabled; otherwise HomeInterAdManager shows the ad with the intent stored as its pending
     * intent.
     */
    @JvmStatic
    fun showHomeInterstitial(activity: Activity, nextIntent: Intent?, showListener: AdShowListener) {
        val spec = ViewUtils.findConfig(activity, RemoteConfigAdInterModel::class.java, "ad_inter_home")
        val preload = spec?.preload

        if (spec != null && preload?.isEnabled == true) {
            showPreloadedInterstitial(activity, "ad_inter_home", spec, nextIntent, showListener)
            return
        }

        // fallback existing behavior
        HomeInterAdManager.pendingIntent = nextIntent
        HomeInterAdManager.showAdHome(activity, showListener)
    }

    /**
     * The pending intent is stored on AdManager before either branch, so the next-screen step can
     * read it whether or not the ad shows.
     */
    @JvmStatic
    fun showPreloadedInterstitial(
        activity: Activity,
        position: String,
        spec: RemoteConfigAdInterModel,
        nextIntent: Intent?,
        callback: AdShowListener,
    ) {
        val config = spec.toInterAdConfig()
        val mgr = AdManager
        mgr.pendingIntent = nextIntent
        val shouldShow = config.isShow
        // Null when no preloaded ad is ready for this id.
        val preloaded = InterstitialAdPreloader.pollAd(config.id)
        if (preloaded != null && shouldShow && VersionGate.isValidVersion) {
            preloaded.setOnPaidEventListener(
                AdPaidEventListener(
                    preloaded,
                    activity,
                    config
                )
            )
            preloaded.setFullScreenContentCallback(
                FullScreenCallback(
                    callback,
                    config,
                    activity,
                    position,
                    preloaded
                )
            )

            // Foreground loading dialog
            try {
                // The dialog is created once and kept on AdManager; a dialog that already exists
                // is only reshown. Any failure while showing it is swallowed so that the ad is
                // still scheduled.
                val dialog = mgr.dialog
                if (dialog == null) {
                    mgr.dialog = FullscreenDialog(activity)
                    mgr.dialog?.show()
                } else if (!dialog.isShowing) {
                    dialog.show()
                }
            } catch (ignored: Exception) {
            }

            // Both posts run on the main thread: the ad is shown after 1000 ms and the dialog is
            // dismissed after 2000 ms, each timed from this call.
            Handler(Looper.getMainLooper()).postDelayed({
                preloaded.show(activity)
            }, 1000L)
            Handler(Looper.getMainLooper()).postDelayed({
                mgr.dialog?.dismiss()
            }, 2000L)
        } else {
            // When the ad cannot be shown, callers get onShowFailed and then onDismissed before
            // AdManager opens the next activity for this position.
            Log.v(
                "InterPreload",
                "cancel show " + preloaded + " " + shouldShow + " " + VersionGate.isValidVersion
            )
            callback.onShowFailed()
            callback.onDismissed()
            AdManager.openNextActivity(activity, position)
        }
    }

    /** The banner for [homeBannerAdType] in [adContainer] when the config shows one (loadBannerAd). */
    @JvmStatic
    fun showBannerAdIfPossible(lifecycle: Lifecycle, homeBannerAdType: String?, adContainer: FrameLayout) {
        // Delegates to loadBannerAd with the same checks; the banner state is not returned.
        loadBannerAd(lifecycle, homeBannerAdType, adContainer)
    }
}
