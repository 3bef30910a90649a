/*
 * Once the SDK is initialized, creates a native ad on the adapter and sets its ad-options
 * position, the adapter as listener and an optional watermark. It also creates a media view, then
 * loads the markup held by the adapter. On an initialization error, it logs at debug level and
 * forwards the error to the adapter's load callback.
 */
package app.ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.M_2

class VungleInterstitialLoader(
    val adapter: EditorDrawFragment,
    val context: Context,
    val placementId: String,
    val adOptionsPosition: Int,
    val watermark: String
) : x4.b_2 {
    override fun onInitializeSuccess() {
        adapter.nativeAd = M_2(this.context, placementId)
        adapter.nativeAd.setAdOptionsPosition(adOptionsPosition)
        adapter.nativeAd.setAdListener(adapter)
        adapter.mediaView = T8.e_2(this.context)
        if (!TextUtils.isEmpty(this.watermark)) {
            adapter.nativeAd.adConfig.setWatermark(this.watermark)
        }
        // The markup comes from the adapter's own field, not from a constructor argument.
        adapter.nativeAd.load(adapter.adMarkup)
    }

    override fun a(error: AdError) {
        Log.d(VungleMediationAdapter.TAG, error.toString())
        adapter.loadCallback.onFailure(error)
    }
}
