package ads.interstitial

import ads.model.AdSlot
import ads.openNextScreen
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import helper.VersionGate
import java.lang.ref.WeakReference

/**
 * The Audience Network interstitials, one [AdSlot] per position (loaded by AdShowHelper.loadInterAd). When
 * an ad closes, or none could be shown, [pendingIntent] opens (through the full-screen native ad when the
 * position's config names one) and the caller's next step runs.
 */
object InterFanManager {
    private const val TAG = "InterFanManagerTag"

    /** The full-screen native ad screen shown after an ad whose config names one. */
    @JvmField
    var nativeActivityName: String? = null

    /** The screen to open once the ad is closed (or could not be shown). */
    @JvmField
    var pendingIntent: Intent? = null

    @JvmField
    val slots: MutableMap<String, AdSlot> = HashMap()

    @JvmField
    var isInterstitialShowing = false

    @JvmField
    var isInterstitialDisplayed = false

    private val nextSteps = HashMap<String, (() -> Unit)?>()
    private var showingActivity: WeakReference<Activity>? = null

    /** Shows [position]'s ad if it is loaded (the load_and_show mode); otherwise nothing happens. */
    @JvmStatic
    fun loadAndShow(context: Context, position: String) {
        if (slots[position]?.interstitialAd?.isAdLoaded == true) showAd(context as? Activity, position, null)
    }

    /**
     * Shows [position]'s loaded ad over [activity]; [onNext] runs after it closes. With no activity, no loaded
     * ad, another ad on screen or ads off, the next screen opens and [onNext] runs at once.
     */
    @JvmStatic
    fun showAd(activity: Activity?, position: String, onNext: (() -> Unit)?) {
        val ad = slots[position]?.interstitialAd
        if (activity == null || ad == null || !ad.isAdLoaded || isInterstitialShowing || !VersionGate.isValidVersion) {
            Log.v(TAG, "$position not shown")
            goOn(activity, position, onNext)
            return
        }
        slots[position]?.interstitialAd = null
        nextSteps[position] = onNext
        showingActivity = WeakReference(activity)
        isInterstitialShowing = true
        if (!ad.show()) {
            isInterstitialShowing = false
            nextSteps.remove(position)
            goOn(activity, position, onNext)
        }
    }

    /** After [position]'s ad has closed: the waiting flow goes on. */
    @JvmStatic
    fun handleCooldown(context: Context, position: String) {
        val onNext = nextSteps.remove(position)
        goOn(showingActivity?.get() ?: context as? Activity, position, onNext)
        showingActivity = null
    }

    private fun goOn(activity: Activity?, position: String, onNext: (() -> Unit)?) {
        val next = pendingIntent
        pendingIntent = null
        if (activity != null) openNextScreen(activity, nativeActivityName, next, position)
        onNext?.invoke()
    }
}
