package camera

import android.Manifest
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.os.SystemClock
import launcher.CameraDevice
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The camera screens' tests: the device set up and permissions granted, and time passing with the device playing. */
object CameraScreens {
    val app: Application get() = RuntimeEnvironment.getApplication()

    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        CameraDevice.setUp(app)
    }

    /** Lets [millis] of app time pass in 50 ms slices, the device playing between them. */
    fun settle(activity: Activity, millis: Long) {
        val end = SystemClock.uptimeMillis() + millis
        while (SystemClock.uptimeMillis() < end) slice(activity)
    }

    /** Lets time pass until [done], for at most [slices] slices (background work runs between them); true if it came. */
    fun settleUntil(activity: Activity, slices: Int = 100, done: () -> Boolean): Boolean {
        repeat(slices) {
            if (done()) return true
            slice(activity)
        }
        return done()
    }

    private fun slice(activity: Activity) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
        CameraDevice.play(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
