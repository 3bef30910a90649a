/*
 * Restyles a loaded native ad and limits which of its views respond to clicks, but only when the
 * ad's source ID is in a fixed list; otherwise it keeps the ResumeReloadAd behaviour. isFanAd
 * reads that ID from nativeAd's response info, and adjustLayout, selectAdPosition and trackClicks
 * all check it. Callers set the public color strings and click flags before these overrides run.
 * The colors are parsed with Color.parseColor, and parse failures are swallowed.
 */
package ads2

import adsupport.AdSourcePosition
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import com.brilavo.superzoomcamera.R
import tracking.EventTracker

open class NativeAdLayoutManager(
    adId: String,
    adName: String,
    enabled: Boolean = false,
    adHidden: Boolean = false,
    waitingTime: Long = 0L,
    adNetwork: Int = 0,
    lifeCycle: Lifecycle? = null,
) : ResumeReloadAd(adId, adName, enabled, adHidden, waitingTime, adNetwork, lifeCycle) {
    private val logTag = "NativeAdvanceAdManager2"
    /**
     * Source IDs are matched by exact string equality against the loaded adapter's ID in isFanAd.
     */
    private val fanAdSourceIds = arrayListOf(
        *arrayOf(
            "10568273599589928883",
            "11198165126854996598"
        )
    )
    var btnCtaEnabled = true
    /**
     * When both flags are true for a matching ad, this one takes precedence and even the
     * call-to-action stops being clickable.
     */
    var allCtaEnabled = false
    var targetAdId = ""
    /**
     * An empty string means the default look is kept; otherwise it must be a form Color.parseColor
     * accepts, such as "#RRGGBB".
     */
    var backgroundColor = ""
    var strokeColor = ""
    var buttonColor = ""

    final override fun adjustLayout() {
        var drawBg: GradientDrawable? = null
        // A malformed background or stroke color throws inside apply. drawBg then stays null, so
        // no background is set even if the other color was valid.
        try {
            drawBg = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 16f
                if (backgroundColor != "") {
                    setColor(Color.parseColor(backgroundColor))
                }
                if (strokeColor != "") {
                    setStroke(1, Color.parseColor(strokeColor))
                }
            }

        } catch (ignore: Exception) { }
        Log.v(logTag, "adjust layout by Fan, drawable background $drawBg")
        Log.v(logTag, "is fan ${isFanAd()}")
        Log.v(logTag, "button color $buttonColor")
        drawBg?.let { bg ->
            if (isFanAd())
                adView?.findViewById<ConstraintLayout?>(R.id.main_container)
                    ?.background = bg
        }
        // The button color is parsed in its own try, so a bad value here leaves the background
        // change in place.
        if (buttonColor != "" && isFanAd())
            try {
                adView?.findViewById<Button?>(R.id.ad_call_to_action)
                    ?.setBackgroundColor(Color.parseColor(buttonColor))
            } catch (ignore: Exception) { }
    }

    final override fun selectAdPosition(position: Int) {
        if (isFanAd().not()) {
            super.selectAdPosition(position)
            return
        }
        // This shadows the parameter. If no AdSourcePosition entry has a sourceId equal to
        // targetAdId, the caller's position is passed on unchanged.
        val position = AdSourcePosition.entries.find { it.sourceId == targetAdId }?.position
            ?: return super.selectAdPosition(position)
        return super.selectAdPosition(position)
    }

    fun isFanAd(): Boolean {
        // With no ad or no response info, this falls back to "0", which is not in the list, so the
        // result is false.
        val id = nativeAd
            ?.responseInfo
            ?.loadedAdapterResponseInfo
            ?.adSourceId ?: "0"
        return fanAdSourceIds.contains(id)
    }

    final override fun trackClicks() {
        super.trackClicks()
        val isFan = isFanAd()
        // 1: only the call-to-action stays clickable, 2: no asset view stays clickable
        var clickMode = if (isFan && btnCtaEnabled) 1 else 0
        if (isFan && allCtaEnabled) clickMode = 2
        if (clickMode == 1)
            adView?.let { adv ->
                arrayOf(
                    adv.mediaView,
                    adv.headlineView,
                    adv.bodyView,
                    adv.iconView,
                    adv.priceView,
                    adv.starRatingView,
                    adv.storeView,
                    adv.advertiserView
                ).forEach { v ->
                    v?.isClickable = false
                }
                // The callback is notified only after the clickability has changed, followed by
                // one tracking event per mode.
                callback?.onClickAreaChanged(adv)
                EventTracker.logEvent(adView?.context, adId, "Mng2", "btnCngClk")
            }
        if (clickMode == 2)
            // Same as mode 1, but callToActionView is also made unclickable.
            adView?.let { adv ->
                arrayOf(
                    adv.mediaView,
                    adv.headlineView,
                    adv.bodyView,
                    adv.iconView,
                    adv.priceView,
                    adv.starRatingView,
                    adv.storeView,
                    adv.advertiserView,
                    adv.callToActionView
                ).forEach { v ->
                    v?.isClickable = false
                }
                callback?.onClickAreaChanged(adv)
                EventTracker.logEvent(adView?.context, adId, "Mng2", "allCngClk")
            }
    }
}
