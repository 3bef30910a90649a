/*
 * Loads an app-open ad from the model in appOpenResume and shows it as soon as it arrives, with no
 * cache between load and show. A single isShowing flag blocks overlapping requests from the start
 * of a load until dismissal or any failure. Every outcome ends in the callback's onDismissed, so
 * callers can chain their next step on it alone; failures call onShowFailed first.
 * showAdIfAvailable finds the front activity through the application and then takes the same path.
 */
package openad

import ads.listener.AdShowListener
import android.app.Activity
import android.content.Context
import android.util.Log
import app.resume.ResumeModel
import base.BaseApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import helper.VersionGate
import revenue.AdPaidEventListener
import tracking.EventTracker
import utils.ViewUtils

/**
 * The app-open ad (splash and app resume): [appOpenResume] is its config; [loadAndShow] loads it and shows
 * it over an activity. The callback's onDismissed is the caller's next step, after the ad or when none
 * could be shown.
 */
object OpenAdHelper {
    @JvmField
    var appOpenResume: ResumeModel? = null

    /**
     * Set before loading and cleared in each load or show outcome. While it is true, further calls
     * fail at once.
     */
    private var isShowing = false

    @JvmStatic
    fun loadAndShow(activity: Activity, callback: AdShowListener?) {
        val model = appOpenResume
        // Stops here when no model is set, its isShowed is off, an ad is already in progress, or
        // the version gate is closed.
        if (model == null || !model.isShowed || isShowing || !VersionGate.isValidVersion) {
            Log.v("OpenAdHelper", "no app-open ad: $model, showing $isShowing, ads ${VersionGate.isValidVersion}")
            callback?.onShowFailed()
            callback?.onDismissed()
            return
        }
        val key = ViewUtils.normalizeKey(model.adName)
        val tag = ViewUtils.sanitizeTag(activity.javaClass.simpleName)
        EventTracker.track(activity, key, tag, "Load")
        // Set before the asynchronous load, so a second call arriving in the meantime is refused.
        isShowing = true
        AppOpenAd.load(activity, model.adId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                EventTracker.track(activity, key, tag, "onLoaded")
                callback?.onAdLoaded()
                ad.setOnPaidEventListener(AdPaidEventListener(activity, model.adName, tag) { ad.responseInfo })
                // The callback is attached before ad.show, so dismissal and show failures reach
                // it.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        isShowing = false
                        EventTracker.track(activity, key, tag, "onDism")
                        callback?.onDismissed()
                    }

                    override fun onAdFailedToShowFullScreenContent(error: AdError) {
                        isShowing = false
                        EventTracker.track(activity, key, tag, "onShFail" + error.code)
                        callback?.onShowFailed()
                        callback?.onDismissed()
                    }
                }
                ad.show(activity)
            }

            // A load failure reports three callbacks in this order: onAdFailedToLoad,
            // onShowFailed, then onDismissed.
            override fun onAdFailedToLoad(error: LoadAdError) {
                isShowing = false
                EventTracker.track(activity, key, tag, "onLdFail" + error.code)
                callback?.onAdFailedToLoad()
                callback?.onShowFailed()
                callback?.onDismissed()
            }
        })
    }

    /** Shows the app-open ad over the activity in front (the app coming back); with none, the callback goes on. */
    @JvmStatic
    fun showAdIfAvailable(context: Context, callback: AdShowListener?) {
        // Without a BaseApplication or a current activity, the caller still gets onShowFailed and
        // then onDismissed.
        val activity = (context.applicationContext as? BaseApplication)?.currentActivity
        if (activity == null) {
            callback?.onShowFailed()
            callback?.onDismissed()
            return
        }
        loadAndShow(activity, callback)
    }
}
