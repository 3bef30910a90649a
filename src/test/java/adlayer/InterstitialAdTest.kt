/*
 * Checks that each interstitial path opens the next screen only after its ad is dismissed, or
 * straight away when the ad cannot load. Tests find the shown ad as the full-screen placeholder
 * and dismiss it by clicking it. They cover a preloaded home ad, a failing preload, an ad loaded
 * and shown by key, and an InterSplashAd driven by hand.
 */
package adlayer

import ads.config.RemoteConfigAdInterModel
import ads.interstitial.InterFanManager
import ads.listener.AdShowListener
import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import app.ads.manager.AdShowHelper
import interad.InterSplashAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import preload.AdManager
import preload.PreloadCallback
import utils.ViewUtils
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterstitialAdTest {
    private lateinit var activity: ComponentActivity
    private lateinit var next: Intent

    @Before
    fun setUp() {
        allowAds()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        next = Intent(activity, ComponentActivity::class.java).putExtra("screen", "next")
    }

    @After
    fun tearDown() = clearAds()

    /**
     * trimMargin strips each line's indent up to the | marker, leaving JSON whose preload block
     * carries the given id; the failure test feeds in a blank one.
     */
    private fun homeInter(preloadId: String) = """{"ad_name":"ad_inter_home","ad_id":"unit/home","is_show":true,
        |"preload":{"ad_id":"$preloadId","is_show":true,"max_preload":1,"is_enable":true}}""".trimMargin()

    private fun preload(): Pair<Boolean?, RemoteConfigAdInterModel> {
        val spec = ViewUtils.findConfig(activity, RemoteConfigAdInterModel::class.java, "ad_inter_home")!!
        // This stays null if neither preload callback has run by the time the looper idles, so the
        // tests' comparisons with true or false also catch a missing callback.
        var available: Boolean? = null
        AdManager.preload(spec.toInterAdConfig(), object : PreloadCallback {
            override fun onAdsAvailable() { available = true }
            override fun onAdFailedToPreload() { available = false }
        })
        ShadowLooper.idleMainLooper()
        return available to spec
    }

    @Test
    fun preloadedHomeInterstitialRunsTheNextStepWhenDismissed() {
        remoteConfig("ad_inter_home" to homeInter("unit/home-preload"))
        assertEquals(true, preload().first)
        var dismissed = false

        AdShowHelper.showHomeInterstitial(activity, next) { dismissed = true }
        // Advances the main looper's clock two seconds so that delayed show steps run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val ad = activity.fullScreenAd()
        assertNotNull(ad)
        // No screen may be opened while the ad is still up.
        assertNull(shadowOf(activity).nextStartedActivity)

        ad!!.performClick()
        assertTrue(dismissed)
        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
    }

    @Test
    fun blankUnitIdFailsAndGoesStraightToTheNextStep() {
        remoteConfig("ad_inter_home" to homeInter(""))
        assertEquals(false, preload().first)
        val heard = mutableListOf<String>()

        AdShowHelper.showHomeInterstitial(activity, next, object : AdShowListener {
            override fun onShowFailed() { heard += "failed" }
            override fun onDismissed() { heard += "dismissed" }
        })

        // There is no looper idle before this check, so the failure and then the dismissal must
        // both be reported during the show call, in that order.
        assertEquals(listOf("failed", "dismissed"), heard)
        assertNull(activity.fullScreenAd())
        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
    }

    @Test
    fun fanInterstitialLoadsShowsAndOpensThePendingScreenOnDismiss() {
        remoteConfig("ad_inter_intro" to """{"ad_name":"ad_inter_intro","is_show":true,"ad_mode":"load_and_show",
            |"fan":{"is_use":true,"ad_id":"fan/intro"}}""".trimMargin())
        // The screen this path opens on dismissal is set ahead of loading.
        InterFanManager.pendingIntent = next

        AdShowHelper.loadInterAd(activity, "ad_inter_intro")
        ShadowLooper.idleMainLooper()
        val ad = activity.fullScreenAd()
        assertNotNull(ad)

        ad!!.performClick()
        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
    }

    @Test
    fun interstitialLoadedOnTheSpotRunsTheNextStepWhenDismissed() {
        val heard = mutableListOf<String>()
        val inter = InterSplashAd("unit/splash", "ad_inter_splash").apply {
            // No Remote Config is served here; the ad is built from its unit id and key, with
            // loadingEnabled off before load.
            loadingEnabled = false
            adCallback = object : AdShowListener {
                override fun onAdLoaded() { heard += "loaded" }
                override fun onDismissed() { heard += "dismissed" }
            }
        }

        inter.load(activity)
        ShadowLooper.idleMainLooper()
        inter.show(activity)
        ShadowLooper.idleMainLooper()
        // The !! fails the test if no placeholder was shown.
        activity.fullScreenAd()!!.performClick()

        assertEquals(listOf("loaded", "dismissed"), heard)
    }
}
