package ads.home

import ads.listener.AdShowListener
import ads.openNextScreen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import helper.VersionGate
import revenue.AdPaidEventListener
import tracking.EventTracker

/**
 * The home interstitial loaded directly (when the home config does not preload): [load] keeps one ad ready,
 * [showAdHome] shows it and then opens [pendingIntent] (through the full-screen native ad when the config
 * says so). A shown ad is replaced by a new load.
 */
object HomeInterAdManager {
    private const val TAG = "HomeInterAd"
    private const val POSITION = "ad_inter_home"

    /** The full-screen native ad screen shown after the ad when nativeAfter is set. */
    @JvmField
    var nativeActivityName: String? = null

    /** The screen to open once the ad is closed (or could not be shown). */
    @JvmField
    var pendingIntent: Intent? = null

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false
    private var appContext: Context? = null
    private var adId = ""
    private var isShow = false
    private var nativeAfter = false

    /**
     * Loads the home interstitial [adId] when [isShow] is set and ads are on. adMode, fan and preload belong
     * to the config's other routes (the Audience Network ad and the preloader), which this direct load does
     * not use.
     */
    @JvmStatic
    fun load(
        context: Context,
        adId: String,
        isShow: Boolean,
        adMode: String,
        fan: Boolean,
        nativeAfter: Boolean,
        preload: Boolean,
    ) {
        appContext = context.applicationContext
        this.adId = adId
        this.isShow = isShow
        this.nativeAfter = nativeAfter
        loadAd()
    }

    private fun loadAd() {
        val context = appContext ?: return
        if (!isShow || !VersionGate.isValidVersion || isLoading || interstitialAd != null) return
        isLoading = true
        EventTracker.track(context, "adInHome", "Home", "Load")
        InterstitialAd.load(context, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                isLoading = false
                interstitialAd = ad
                EventTracker.track(context, "adInHome", "Home", "onLoaded")
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                Log.v(TAG, "load failed: $error")
                EventTracker.track(context, "adInHome", "Home", "onLdFail" + error.code)
            }
        })
    }

    /** Shows the loaded ad over [activity]; with none, [listener] hears the failure and the next screen opens. */
    @JvmStatic
    fun showAdHome(activity: Activity, listener: AdShowListener) {
        val ad = interstitialAd
        if (ad == null || !VersionGate.isValidVersion) {
            Log.v(TAG, "no home ad to show")
            listener.onShowFailed()
            listener.onDismissed()
            openNext(activity)
            return
        }
        interstitialAd = null
        ad.setOnPaidEventListener(AdPaidEventListener(activity, POSITION, "Home"))
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener.onDismissed()
                openNext(activity)
                loadAd()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                listener.onShowFailed()
                listener.onDismissed()
                openNext(activity)
                loadAd()
            }
        }
        ad.show(activity)
    }

    private fun openNext(activity: Activity) {
        val next = pendingIntent
        pendingIntent = null
        openNextScreen(activity, if (nativeAfter) nativeActivityName else null, next, POSITION)
    }
}
