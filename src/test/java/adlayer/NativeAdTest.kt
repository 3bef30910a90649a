/*
 * Checks three native ad paths. One loaded through AdShowHelper by Remote Config key shows in its
 * layout and logs events. A blank unit id reaches the failure callback with nothing added. A
 * loader handed a ready ad with the second set of options gets the medium layout, its colours and
 * its click limits.
 */
package adlayer

import ads.callback.AdCallback
import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.ads.manager.AdShowHelper
import com.brilavo.superzoomcamera.R
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import utils.ViewUtils
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import com.google.android.gms.ads.AdapterResponseInfo
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.nativead.NativeAd
import nativead.NativeAdLoader

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeAdTest {
    @Before
    fun setUp() = allowAds()

    @After
    fun tearDown() = clearAds()

    /**
     * Serves an ad_native_permission config with the given unit id and the native_ad_small layout,
     * loads it into a fresh activity's only FrameLayout, and idles the looper so load callbacks
     * have run before the caller asserts.
     */
    private fun load(adId: String, callback: AdCallback?): FrameLayout {
        remoteConfig("ad_native_permission" to """{"ad_name":"ad_native_permission","ad_id":"$adId","ad_layout_file":"native_ad_small"}""")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        AdShowHelper.loadAndShowNativeAd(activity.lifecycle, "ad_native_permission", container, callback)
        ShadowLooper.idleMainLooper()
        return container
    }

    @Test
    fun nativeAdFromRemoteConfigShowsInItsLayoutAndLogsEvents() {
        val container = load("unit/native", null)

        val adView = container.findFirst<NativeAdView>()
        assertNotNull(adView)
        assertEquals("Ad", adView!!.findViewById<TextView>(R.id.ad_headline)!!.text.toString())
        // normalizeKey("ad_native_permission") drops the underscores, then shortens "native" to
        // "Nt" and "permission" to "per", giving "adNtper".
        val key = ViewUtils.normalizeKey("ad_native_permission")
        assertTrue(eventNames().toString(), eventNames().containsAll(listOf("${key}_Component_Loaded", "${key}_Component_OnIm")))
    }

    @Test
    fun blankUnitIdTakesTheFailurePath() {
        var failure: LoadAdError? = null
        // The id is a single space rather than empty, so the failure path must treat whitespace as
        // blank.
        val container = load(" ", object : AdCallback {
            override fun onAdFailedToLoad(error: LoadAdError) {
                failure = error
            }
        })

        assertNotNull(failure)
        // A failed load leaves the container with no child.
        assertEquals(0, container.childCount)
        assertTrue(eventNames().contains(ViewUtils.normalizeKey("ad_native_permission") + "_Component_LdFail3"))
    }

    @Test
    fun audienceNetworkNativeGetsItsLayoutStylingAndClickLimits() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        // The loader is built directly, with no Remote Config; show() is called without a load
        // because the NativeAd is set by hand.
        val holder = NativeAdLoader("unit/native", "ad_native_fan").apply {
            configure(true, "native_ad_small", null, null, null, null)
            // The assertions below expect the media view present, main_container filled with the
            // first colour (#FF0000, Color.RED) and the call-to-action with the third (#0000FF,
            // Color.BLUE).
            configureFan(true, false, "native_ad_medium", "#FF0000", "#00FF00", "#0000FF")
            this.container = container
            nativeAd = NativeAd(null, ResponseInfo("fan", AdapterResponseInfo("fan", "10568273599589928883", "Meta")))
        }

        holder.show()

        val adView = container.findFirst<NativeAdView>()!!
        assertNotNull(adView.findViewById(R.id.ad_media))
        val background = adView.findViewById<android.view.View>(R.id.main_container)!!.background as GradientDrawable
        assertEquals(Color.RED, background.color!!.defaultColor)
        assertEquals(Color.BLUE, (adView.callToActionView!!.background as ColorDrawable).color)
        // The headline must not take clicks while the call-to-action does.
        assertFalse(adView.headlineView!!.isClickable)
        assertTrue(adView.callToActionView!!.isClickable)
    }
}
