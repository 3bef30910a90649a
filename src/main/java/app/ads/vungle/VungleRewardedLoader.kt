/*
 * Once the SDK is initialized, creates a rewarded ad on the adapter from the placement and the
 * given config and makes the adapter its listener. The user id is applied only when it is
 * non-empty, and the ad is then loaded with the markup. An initialization error is logged and
 * handed to the adapter's load callback.
 */
package app.ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.a0_2
import com.vungle.ads.c_2

class VungleRewardedLoader(
    val adapter: VungleRewardedAdapter,
    val context: Context,
    val placementId: String,
    val adConfig: c_2,
    val userId: String,
    val adMarkup: String
) : x4.b_2 {
    override fun onInitializeSuccess() {
        adapter.rewardedAd = a0_2(
            this.context,
            "${placementId}",
            this.adConfig
        )
        adapter.rewardedAd.setAdListener(adapter)
        if (!TextUtils.isEmpty(this.userId)) {
            adapter.rewardedAd.setUserId(this.userId)
        }
        adapter.rewardedAd.load(this.adMarkup)
    }

    override fun a(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adapter.loadCallback.onFailure(error)
    }
}
