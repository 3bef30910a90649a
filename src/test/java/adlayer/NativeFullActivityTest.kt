/*
 * Checks that NativeFullActivity shows its native ad and then, whether the ad is closed or fails
 * to load, opens the screen it was handed and finishes.
 */
package adlayer

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import com.brilavo.superzoomcamera.R
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.gson.Gson
import com.obvero.ui.ads.NativeFullActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NativeFullActivityTest {
    @Before
    fun setUp() = allowAds()

    @After
    fun tearDown() = clearAds()

    private fun start(adId: String): NativeFullActivity {
        val app = RuntimeEnvironment.getApplication()
        val native = """{"ad_name":"ad_native_full","ad_id":"$adId","ad_layout_file":"native_ad_full"}"""
        // The native spec rides as a JSON string under "nativeAfter" inside the interstitial JSON,
        // so Gson escapes its quotes; KEY_INTER carries the result and KEY_NEXT_INTENT the screen
        // to open next.
        val inter = Gson().toJson(mapOf("ad_name" to "ad_inter_home", "nativeAfter" to native))
        val intent = Intent(app, NativeFullActivity::class.java)
            .putExtra("KEY_NEXT_INTENT", Intent(app, ComponentActivity::class.java).putExtra("screen", "next"))
            .putExtra("KEY_INTER", inter)
        // setup() takes the activity through create, start and resume, and the idle then lets the
        // ad load finish.
        val activity = Robolectric.buildActivity(NativeFullActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun closingTheNativeAdOpensTheNextScreenAndFinishes() {
        val activity = start("unit/full")
        val adView = activity.binding.adContainer.findFirst<NativeAdView>()
        assertNotNull(adView)

        // The ad layout's close view is what dismisses the ad.
        adView!!.findViewById<android.view.View>(R.id.ad_close)!!.performClick()

        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aNativeAdThatFailsToLoadGoesStraightOn() {
        // An empty unit id makes the load fail; there is no click, yet the next screen must open
        // and the activity finish.
        val activity = start("")

        assertEquals("next", shadowOf(activity).nextStartedActivity.getStringExtra("screen"))
        assertTrue(activity.isFinishing)
    }
}
