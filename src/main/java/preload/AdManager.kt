package preload

import ads.openNextScreen
import ads.preload.InterPreloadModel
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader
import com.google.android.gms.ads.preload.PreloadCallbackV2
import com.google.android.gms.ads.preload.PreloadConfiguration
import helper.VersionGate

/**
 * The preloaded interstitials: keeps ads loaded per preload id (the ad unit id) for
 * AdShowHelper.showPreloadedInterstitial, and opens the screen that follows the ad.
 */
object AdManager {
    private const val TAG = "InterPreload"

    /** The full-screen native ad screen shown after an ad whose config names one. */
    @JvmField
    var nativeActivityName: String? = null

    /** The screen to open once the ad is closed (or could not be shown). */
    @JvmField
    var pendingIntent: Intent? = null

    /** The loading dialog shown just before an ad. */
    @JvmField
    var dialog: Dialog? = null

    private val waiting = HashMap<String, MutableList<PreloadCallback>>()

    /**
     * Starts keeping [model]'s ads loaded (bufferSize of them, at least one). [callback] hears once an ad is
     * ready, or that loading failed; it fails at once when the model is not shown or ads are off.
     */
    @JvmStatic
    fun preload(model: InterPreloadModel, callback: PreloadCallback?) {
        if (!model.isShow || !VersionGate.isValidVersion) {
            Log.v(TAG, "no preload for ${model.adName}: isShow ${model.isShow}, ads ${VersionGate.isValidVersion}")
            callback?.onAdFailedToPreload()
            return
        }
        callback?.let { waiting.getOrPut(model.id) { mutableListOf() }.add(it) }
        if (InterstitialAdPreloader.isAdAvailable(model.id)) {
            notify(model.id) { it.onAdsAvailable() }
            return
        }
        val config = PreloadConfiguration.Builder(model.id).setBufferSize(model.bufferSize ?: 1).build()
        InterstitialAdPreloader.start(model.id, config, object : PreloadCallbackV2() {
            override fun onAdsAvailable(preloadId: String) = notify(preloadId) { it.onAdsAvailable() }

            override fun onAdFailedToPreload(preloadId: String, error: AdError) =
                notify(preloadId) { it.onAdFailedToPreload() }
        })
    }

    private fun notify(preloadId: String, event: (PreloadCallback) -> Unit) {
        waiting.remove(preloadId)?.forEach(event)
    }

    /** Opens the pending screen (through the full-screen native ad when [position]'s config names one). */
    @JvmStatic
    fun openNextActivity(activity: Activity, position: String) {
        val next = pendingIntent
        pendingIntent = null
        openNextScreen(activity, nativeActivityName, next, position)
    }
}
