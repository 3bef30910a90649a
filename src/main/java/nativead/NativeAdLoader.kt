package nativead

import ads.callback.AdCallback
import ads2.NativeAdLayoutManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.manager.NativeAdLayout
import com.brilavo.superzoomcamera.R
import com.google.android.gms.ads.LoadAdError
import helper.VersionGate

/**
 * A native ad set up from its placement config ([configure], [configureFan]) and loaded into a container
 * ([load]). When the ad is closed (its close button), fails to load, or is not to be shown, the close
 * listener runs, so the screen can go on.
 */
class NativeAdLoader(adId: String, adNameAttribute: String) : NativeAdLayoutManager(adId, adNameAttribute) {

    private var isShow = true
    private var layout: NativeAdLayout? = null
    private var adCloseListener: (() -> Unit)? = null
    private var buttonBgColor: Int? = null

    /**
     * [adLayoutFileName] names the [NativeAdLayout]; [bgColor] and [borderColor] ("#RRGGBB", blank or
     * unreadable gives white) style its background; [buttonBgColor] colours the call-to-action.
     */
    fun configure(
        isShow: Boolean,
        adLayoutFileName: String,
        bgColor: String?,
        borderColor: String?,
        adCloseListener: (() -> Unit)?,
        buttonBgColor: Int?,
    ) {
        this.isShow = isShow
        this.adCloseListener = adCloseListener
        this.buttonBgColor = buttonBgColor
        layout = NativeAdLayout.entries.firstOrNull { it.fileName == adLayoutFileName }
        layout?.let {
            layoutId = it.rootId
            adViewId = it.adViewId
        }
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 16f
            setColor(parseColor(bgColor))
            setStroke(1, parseColor(borderColor))
        }
        callback = object : AdCallback {
            override fun onAdFailedToLoad(error: LoadAdError) {
                adCloseListener?.invoke()
            }
        }
    }

    /** The styling and click limits used when the ad comes from Audience Network. */
    fun configureFan(
        isChangeButtonClickOnlyWhenFan: Boolean,
        isChangeDisableClickAllWhenFan: Boolean,
        adLayoutFileNameFan: String,
        bgColorFan: String,
        borderColorFan: String,
        buttonBgColorFan: String,
    ) {
        btnCtaEnabled = isChangeButtonClickOnlyWhenFan
        allCtaEnabled = isChangeDisableClickAllWhenFan
        targetAdId = adLayoutFileNameFan
        backgroundColor = bgColorFan
        strokeColor = borderColorFan
        buttonColor = buttonBgColorFan
    }

    /**
     * Loads the ad into [container] (shown at once with [showImmediately], else kept for later). When the
     * ad is not to be shown, its layout is unknown or ads are off, the close listener runs instead.
     */
    override fun load(context: Context, container: FrameLayout?, showImmediately: Boolean) {
        if (!isShow || layout == null || !VersionGate.isValidVersion) {
            adCloseListener?.invoke()
            return
        }
        super.load(context, container, showImmediately)
    }

    override fun show() {
        super.show()
        val view = adView ?: return
        buttonBgColor?.let { view.findViewById<TextView>(R.id.ad_call_to_action)?.setBackgroundColor(it) }
        view.findViewById<View>(R.id.ad_close)?.setOnClickListener { adCloseListener?.invoke() }
    }

    private fun parseColor(color: String?): Int = try {
        if (color.isNullOrBlank()) Color.WHITE else Color.parseColor(color)
    } catch (e: Exception) {
        Color.WHITE
    }
}
