/*
 * Starts the app through AppHost and checks three things: the Application Robolectric built is
 * AppApplication, the front activity is a SplashActivity, and its ad container binding and its
 * logo view are present.
 */
package start

import com.brilavo.superzoomcamera.AppApplication
import com.obvero.ui.splash.SplashActivity
import launcher.AppHost
import launcher.CameraDevice
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app starts as Android starts it: the manifest's Application, then its launcher activity with its views. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraDevice.CaptureSessionShadow::class])
class AppStartTest {

    /**
     * Koin's global context outlives a test, so it is stopped after each one; otherwise the next
     * test's start would find Koin already started.
     */
    @After
    fun tearDown() = GlobalContext.stopKoin()

    @Test
    fun applicationStartsAndLauncherActivityOpensWithItsViews() {
        val host = AppHost.start()
        assertTrue(RuntimeEnvironment.getApplication() is AppApplication)
        val splash = host.front() as SplashActivity
        assertNotNull(splash.binding.adContainer)
        assertNotNull(host.find("iv_splash_logo"))
    }
}
