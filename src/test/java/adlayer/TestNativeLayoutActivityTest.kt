/*
 * Opens the native ad test screen under Robolectric and checks that a slot's button loads an ad
 * view into that slot's own frame and no other. The container holds one button and one frame per
 * ad slot, so index 2 is the second slot's button and index 3 its frame, while index 1 is the
 * first slot's frame.
 */
package adlayer

import android.app.Application
import android.widget.Button
import android.widget.FrameLayout
import app.ads.manager.AdSlotEntry
import bindings.TestNativeLayoutBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.obvero.ui.test_native.TestNativeLayoutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TestNativeLayoutActivityTest {
    @Before
    fun setUp() = allowAds()

    @After
    fun tearDown() = clearAds()

    @Test
    fun eachSlotButtonLoadsItsSlotIntoItsFrame() {
        val activity = Robolectric.buildActivity(TestNativeLayoutActivity::class.java).setup().get()
        val list = (activity.binding as TestNativeLayoutBinding).container
        // Two children per slot entry; the button and frame indices used below rely on this count.
        assertEquals(AdSlotEntry.entries.size * 2, list.childCount)

        (list.getChildAt(2) as Button).performClick()
        // Runs the work the click posted to the main looper before the frames are searched.
        ShadowLooper.idleMainLooper()

        assertNull((list.getChildAt(1) as FrameLayout).findFirst<NativeAdView>())
        assertNotNull((list.getChildAt(3) as FrameLayout).findFirst<NativeAdView>())
    }
}
