/*
 * Adds a collapse button to the native ad layout manager. After the base show(), when the config
 * asks for a close button and an ad view exists, it posts a delayed main-thread task that adds a
 * small close label in the configured corner of the ad's container. Tapping the label empties the
 * container and reports onAdClosed.
 */
package nativead

import ads.collapse.CollapsePosition
import ads.nativead.NativeCollapseConfig
import ads2.NativeAdLayoutManager
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.brilavo.superzoomcamera.R

/**
 * A collapsible native ad (RemoteConfigAdNativeCollap.toCollapseConfig): reloads as its config says and,
 * when the config shows a close button, adds one in the configured corner after the configured delay;
 * tapping it collapses the ad (empties its container).
 */
class NativeAdHolder(private val config: NativeCollapseConfig, lifecycle: Lifecycle?) : NativeAdLayoutManager(
    config.adID,
    config.name,
    config.isReloadAfterResume,
    config.isReloadAfterVideoEnd,
    config.timeReloadIfNotVideo,
    config.maxPreload,
    lifecycle,
) {
    private val closeHandler = Handler(Looper.getMainLooper())

    override fun show() {
        super.show()
        val container = container ?: return
        if (!config.isShowBtnClose || adView == null) return
        // Clears any close button still pending from an earlier show, so repeated shows leave at
        // most one delayed task queued.
        closeHandler.removeCallbacksAndMessages(null)
        // delayShowBtnClose is in seconds, so a value of 2 becomes a 2000 ms delay.
        closeHandler.postDelayed({
            // Checked again when the delay ends, because the ad may be gone or the container
            // emptied by then.
            if (adView == null || container.childCount == 0) return@postDelayed
            val close = TextView(container.context).apply {
                setText(R.string.ad_close_mark)
                contentDescription = context.getString(R.string.ad_close)
                gravity = Gravity.CENTER
                setOnClickListener {
                    closeHandler.removeCallbacksAndMessages(null)
                    container.removeAllViews()
                    callback?.onAdClosed()
                }
            }
            // Converts 32 dp to pixels, so at density 3.0 the button is 96 px square.
            val size = (32 * container.resources.displayMetrics.density).toInt()
            container.addView(close, FrameLayout.LayoutParams(size, size, gravityOf(config.closePosition)))
        }, config.delayShowBtnClose * 1000L)
    }

    private fun gravityOf(position: CollapsePosition): Int = when (position) {
        CollapsePosition.TOP_LEFT -> Gravity.TOP or Gravity.START
        CollapsePosition.TOP_RIGHT -> Gravity.TOP or Gravity.END
        CollapsePosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
        CollapsePosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
    }
}
