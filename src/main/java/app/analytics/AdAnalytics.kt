/*
 * Reports ad impressions and paid ad revenue to Firebase Analytics, each as one event for the ad
 * name plus one aggregate event. Both methods fetch the FirebaseAnalytics instance from the given
 * context on every call and share no state beyond the fixed list of accepted ad unit IDs.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import utils.toEventKey

object AdAnalytics {

    private val adUnitIds = listOf("10568273599589928883", "11198165126854996598")

    /**
     * A null adUnitId is never in the list, so it logs nothing.
     */
    fun logInterstitialImpression(context: Context, adName: String, adUnitId: String?){
        // Impressions are only reported for the listed ad sources
        if (adUnitId !in adUnitIds) return

        val eventName = "ad_f_im_" + adName.toEventKey()
        FirebaseAnalytics.getInstance(context).logEvent("v1e_"+ eventName, null)
        FirebaseAnalytics.getInstance(context).logEvent("v1e_ad_f_im_all", null)
    }

    fun logPaidAdRevenue(context: Context, adName: String, adValue: AdValue){
        // Converts micros to currency units, e.g. 1_500_000 micros becomes 1.5.
        val adRevenue = adValue.valueMicros / 1_000_000.0
        val adRevenueCurrency = adValue.currencyCode
        Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, adRevenue)
            putString(FirebaseAnalytics.Param.CURRENCY, adRevenueCurrency)
            FirebaseAnalytics.getInstance(context).logEvent("v1e_${adName.toEventKey()}_paid", this)
        }

        Bundle().apply {
            putDouble(FirebaseAnalytics.Param.VALUE, adRevenue)
            putString(FirebaseAnalytics.Param.CURRENCY, adRevenueCurrency)
            FirebaseAnalytics.getInstance(context).logEvent("v1e_ad_paid", this)
        }
    }
}
