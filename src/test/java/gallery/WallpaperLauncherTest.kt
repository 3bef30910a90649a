/*
 * Checks that each mode given to WallpaperLauncher sets the screens its test names and reports
 * that mode's success message. choose builds a bare activity, wraps a blank 40x30 bitmap in a
 * WallpaperSetter whose callback stores the message, runs the launcher and runs the main looper
 * until the message arrives. The tests then read the shadow WallpaperManager for the home
 * (FLAG_SYSTEM) and lock (FLAG_LOCK) bitmaps.
 */
package gallery

import android.app.Activity
import android.app.Application
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.os.Looper
import app.ui.dialog.WallpaperLauncher
import app.ui.dialog.WallpaperSetter
import com.brilavo.superzoomcamera.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each wallpaper choice sets the screens it names and reports its own message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WallpaperLauncherTest {

    /**
     * Returns the manager and the reported message. The poll gives up after 10 seconds, and then
     * message!! throws, failing the test.
     */
    private fun choose(mode: Int): Pair<WallpaperManager, String> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val wallpaperManager = WallpaperManager.getInstance(activity)
        var message: String? = null
        val setter = WallpaperSetter(activity, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "", { message = it })
        // The setting work reports back later through the callback, so the loop below must run the
        // main looper until it has.
        WallpaperLauncher(setter, mode).run()
        val deadline = System.currentTimeMillis() + 10_000
        while (message == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return wallpaperManager to message!!
    }

    private fun string(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun bothSetsHomeAndLock() {
        // Mode 0 sets both home and lock, as this test asserts.
        val (manager, message) = choose(0)
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(string(R.string.setup_desktop_and_lock_screen_wallpaper_ok), message)
    }

    @Test
    fun homeSetsHomeOnly() {
        // Mode 1 sets home only; the lock bitmap must stay unset.
        val (manager, message) = choose(1)
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(string(R.string.setup_desktop_screen_wallpaper_ok), message)
    }

    @Test
    fun lockSetsLockOnly() {
        // Mode 2 sets lock only; the home bitmap must stay unset.
        val (manager, message) = choose(2)
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM))
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK))
        assertEquals(string(R.string.setup_lock_screen_wallpaper_ok), message)
    }
}
