/*
 * Checks that an app-open ad built from the ad_appopen_resume config shows as the full-screen
 * placeholder and runs its callback once dismissed.
 */
package adlayer

import ads.config.RemoteConfigAdAppopenResumeModel
import android.app.Application
import androidx.activity.ComponentActivity
import openad.OpenAdHelper
import org.junit.After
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
class OpenAdTest {
    @Before
    fun setUp() = allowAds()

    @After
    fun tearDown() {
        // appOpenResume is shared state on OpenAdHelper; clearing it keeps the parsed config from
        // carrying into other tests.
        OpenAdHelper.appOpenResume = null
        clearAds()
    }

    @Test
    fun appOpenAdFromTheResumeConfigShowsAndThenGoesOn() {
        remoteConfig("ad_appopen_resume" to """{"ad_name":"ad_appopen_resume","ad_id":"unit/open","is_show":true}""")
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The parsed model is turned into the helper's own type and set before loadAndShow is
        // called.
        OpenAdHelper.appOpenResume = ViewUtils.findConfig(
            activity, RemoteConfigAdAppopenResumeModel::class.java, "ad_appopen_resume"
        )!!.toAppOpenResume()
        var dismissed = false

        OpenAdHelper.loadAndShow(activity) { dismissed = true }
        ShadowLooper.idleMainLooper()
        val ad = activity.fullScreenAd()
        assertNotNull(ad)

        // Clicking the placeholder dismisses the ad, which must run the lambda.
        ad!!.performClick()
        assertTrue(dismissed)
    }
}
