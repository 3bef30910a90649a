/*
 * Builds a Vungle banner once the SDK reports that initialization succeeded. It first sizes a
 * RelativeLayout container on the adapter, then creates the banner view from the placement and the
 * Vungle size, makes the adapter its listener, centers the banner in the container and loads the
 * markup. The container must exist before the banner so that the banner can be added to it. On an
 * initialization error, the loader logs the error and passes it to the adapter's load callback.
 */
package app.ads.vungle

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.widget.RelativeLayout
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdSize
import com.vungle.ads.j0_2
import com.vungle.ads.k0_2

class VungleBannerLoader(
    val adapter: ToolFragment,
    val context: Context,
    val placementId: String,
    val adSize: AdSize,
    val adView: j0_2,
    val adMarkup: String,
    val watermark: String
) : x4.b_2 {
    override fun onInitializeSuccess() {
        adapter.adLayout = RelativeLayout(this.context)
        var heightInPixels = adSize.getHeightInPixels(this.context)
        // Fall back to the Vungle size when AdSize has no pixel height
        if (heightInPixels <= 0) {
            // Multiplies the Vungle height by the screen density and rounds it: a height of 50 at
            // density 2.75 gives 137.5, which rounds to 138 px.
            heightInPixels =
                Math.round(this.adView.height.toFloat() * context.resources.displayMetrics.density)
        }
        val layoutParams = RelativeLayout.LayoutParams(
            adSize.getWidthInPixels(this.context),
            heightInPixels
        )
        adapter.adLayout.layoutParams = layoutParams

        adapter.bannerAd = k0_2(
            this.context,
            "${placementId}",
            this.adView
        )
        adapter.bannerAd.setAdListener(adapter)
        if (!TextUtils.isEmpty(this.watermark)) {
            adapter.bannerAd.adConfig.setWatermark(this.watermark)
        }
        // Center the banner inside the container
        val layoutParams2 = RelativeLayout.LayoutParams(-2, -2)
        // -2 in the params above is WRAP_CONTENT. Rule 14 is CENTER_HORIZONTAL, rule 15 is
        // CENTER_VERTICAL, and -1 is RelativeLayout.TRUE.
        layoutParams2.addRule(14, -1)
        layoutParams2.addRule(15, -1)
        adapter.adLayout.addView(adapter.bannerAd, layoutParams2)
        // Load is called last, so the listener and watermark are already in place when events
        // arrive.
        adapter.bannerAd.load(this.adMarkup)
    }

    override fun a(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adapter.loadCallback.onFailure(error)
    }
}
