/*
 * Checks that a banner requested by its Remote Config key lands in the container as an AdView and
 * logs its events, and that the collapsible path yields a collapsible AdView. Each test serves its
 * own config, loads into a bare activity whose content is one FrameLayout and idles the main
 * looper before asserting, since loading completes in posted tasks.
 */
package adlayer

import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import app.ads.manager.AdShowHelper
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerAdTest {
    private val banner = """{"ad_name":"ad_banner_all","ad_id":"unit/banner","is_show":true}"""

    /**
     * Ads are turned on and logged events cleared for each test, so the event checks see only this
     * test's events.
     */
    @Before
    fun setUp() = allowAds()

    @After
    fun tearDown() = clearAds()

    private fun screen(): Pair<ComponentActivity, FrameLayout> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        return activity to container
    }

    @Test
    fun adaptiveBannerFromRemoteConfigShowsPlaceholderAndLogsEvents() {
        remoteConfig("ad_banner_all" to banner)
        val (activity, container) = screen()

        AdShowHelper.loadBannerAd(activity.lifecycle, "ad_banner_all", container)
        ShadowLooper.idleMainLooper()

        val adView = container.findFirst<AdView>()
        assertNotNull(adView)
        assertEquals("Ad", adView!!.findFirst<TextView>()!!.text.toString())
        // normalizeKey drops the underscores and shortens "banner", so "ad_banner_all" gives
        // "adBnall" and the expected events are "adBnall_Component_onLoaded" and
        // "adBnall_Component_onIm".
        val key = ViewUtils.normalizeKey("ad_banner_all")
        assertTrue(eventNames().toString(), eventNames().containsAll(listOf("${key}_Component_onLoaded", "${key}_Component_onIm")))
    }

    @Test
    fun collapsibleBannerAsksForACollapsibleAd() {
        remoteConfig("ad_native_collap_home" to """{"native":null,"banner":$banner}""")
        val (activity, container) = screen()

        // The banner spec sits under "banner" with "native" null; the !! stops the test at once if
        // findConfig cannot read it.
        val model = ViewUtils.findConfig(activity, ads.config.RemoteConfigAdNativeCollap::class.java, "ad_native_collap_home")!!
        AdShowHelper.loadCollapsibleBanner(activity.lifecycle, "ad_native_collap_home", container, model.banner!!)
        ShadowLooper.idleMainLooper()

        assertTrue(container.findFirst<AdView>()!!.isCollapsible)
    }
}
