/*
 * Robolectric tests that drive MainActivity through its real bindings, dialogs and permission
 * callbacks, checking which activity it starts, what it writes to shared preferences and which
 * dialog ends up on top. Tests share process-wide state: the AppApplication.isRunning flag, the
 * "App_SharePreference" file and Koin's global context. setUp sets the flag so a plain home() does
 * not count a launch, and tests that need a counted launch clear it first. The last two tests
 * switch from home() to AppHost or the permission screen, to follow the intents the home screen
 * starts.
 */
package home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.RatingBar
import android.widget.TextView
import app.home.ui.HomeCallback
import app.ui.dialog.ExitDialog
import app.ui.dialog.FeedbackDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.RateDialog
import app.util.BitmapUtils
import com.brilavo.superzoomcamera.AppApplication
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.accessor.AccessorActivity
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obvero.ui.language.LanguageSettingActivity
import launcher.AppHost
import launcher.CameraDevice
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The home screen's jobs and the permission screen it opens, through the app's own code. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraDevice.CaptureSessionShadow::class])
class HomeTest {
    /**
     * A getter, so each use reads the Application Robolectric created for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Reads the same preference file the app writes, so tests can preset flags and counters before
     * home() and read them afterwards.
     */
    private val prefs get() = app.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)

    @Before fun setUp() { AppApplication.isRunning = true }

    /**
     * Removes the remote-config file path so later tests do not load another test's JSON. Resets
     * the launch flag and stops Koin, whose global context outlives each test's Application.
     */
    @After fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY)
        AppApplication.isRunning = false
        GlobalContext.stopKoin()
    }

    /**
     * setup() takes the activity through create, start, resume and visible. Idling the main looper
     * then runs the work the screen posted, such as showing a dialog.
     */
    private fun home(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { ShadowLooper.idleMainLooper() }

    /**
     * Each call pops one recorded intent, so a second call returns the next one or null.
     */
    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    @Test fun captureWithPermissionsOpensCamera() {
        // With both permissions already granted, the tap goes straight to the camera with no
        // message dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val a = home()
        a.binding.layoutCapturePhoto.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(CapturePhotoActivity::class.java.name, started(a)?.component?.className)
    }

    @Test fun captureWithoutPermissionsShowsMessageThatAsksThenGrantOpensCamera() {
        val a = home()
        a.binding.mtCapturePhoto.performClick()
        // Without the permissions, the tap only shows a MessageDialog, and its OK button is what
        // sends the permission request.
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        dialog.findViewById<TextView>(R.id.btn_message_ok)!!.performClick()
        assertFalse(dialog.isShowing)
        val req = shadowOf(a).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO), req.requestedPermissions)
        // Answers as the system would: 0 is PERMISSION_GRANTED for both entries.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(0, 0))
        assertEquals(CapturePhotoActivity::class.java.name, started(a)?.component?.className)
    }

    @Test fun deniedPermissionOpensAppSettings() {
        val a = home()
        a.binding.layoutCapturePhoto.performClick()
        (ShadowDialog.getLatestDialog() as MessageDialog).findViewById<TextView>(R.id.btn_message_ok)!!.performClick()
        val req = shadowOf(a).lastRequestedPermission
        // -1 is PERMISSION_DENIED for RECORD_AUDIO. One denied entry is enough for home to send
        // the user to the app's settings page instead of the camera.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, intArrayOf(0, -1))
        val settings = started(a)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + a.packageName, settings.dataString)
    }

    @Test fun libraryButtonOpensLibrary() {
        val a = home()
        a.binding.layoutLibrary.performClick()
        assertEquals(LibraryActivity::class.java.name, started(a)?.component?.className)
    }

    @Test fun settingsButtonOpensLanguageSettings() {
        val a = home()
        a.binding.settingBtn.performClick()
        assertEquals(LanguageSettingActivity::class.java.name, started(a)?.component?.className)
    }

    @Test fun proButtonPicksPhotoAndResultOpensEditor() {
        val a = home()
        a.binding.proButton.performClick()
        // Home asks for a photo with a result; receiveResult hands that same intent back with a
        // content Uri, as a picker would.
        val pick = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/1")))
        ShadowLooper.idleMainLooper()
        val editor = started(a)!!
        assertEquals(EditorPhotoActivity::class.java.name, editor.component?.className)
        assertEquals("Photo Edit", editor.getStringExtra("TYPE_FUNCTION"))
        assertEquals("content://media/1", editor.getStringExtra("URI_FROM_HOME"))
    }

    @Test fun noPickedPhotoGivesToast() {
        // Presetting CHECK_PERMISSION keeps home from opening the permission screen on this
        // launch. That is why no started intent is expected below.
        prefs.edit().putBoolean("CHECK_PERMISSION", true).commit()
        val a = home()
        // Calls the callback directly with null, which is what an empty pick delivers. Home must
        // toast and start nothing.
        HomeCallback(a, 2).onActivityResult(null)
        assertEquals(a.getString(R.string.no_photo_selected), ShadowToast.getTextOfLatestToast())
        assertEquals(null, started(a))
    }

    @Test fun remoteConfigRefreshStoresDataApi() {
        val file = File.createTempFile("rconf", ".json").apply { deleteOnExit() }
        val data = JSONObject(mapOf("noco_api_url" to "http://127.0.0.1:9/", "noco_api_key" to "xc-token",
            "noco_api_token" to "t0k", "version_update_data" to "7", "baseId" to "base1", "tableId" to "tab1",
            "code_sticker" to "s", "code_background" to "b", "code_collage" to "c"))
        // The value under "version_update_data" is itself a JSON string holding every field. Home
        // parses that inner object and copies each field into the "remote_config" preferences and
        // the BitmapUtils statics.
        file.writeText(JSONObject(mapOf("version_update_data" to data.toString())).toString())
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.path)
        home()
        val p = app.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
        assertEquals("http://127.0.0.1:9/", p.getString("BASE_URL_DATA_API", null))
        assertEquals("xc-token", p.getString("X_C_TOKEN_KEY_NAME", null))
        assertEquals("7", p.getString("VERSION_UPDATE_NEW_DATA", null))
        assertEquals("base1", p.getString("KEY_BASE_ID", null))
        assertEquals("tab1", p.getString("KEY_TABLE_ID", null))
        assertEquals("c", p.getString("CODE_COLLAGE", null))
        // "noco_api_token" appears only in BitmapUtils.xCToken, while "noco_api_key" goes to
        // X_C_TOKEN_KEY_NAME.
        assertEquals("base1", BitmapUtils.keyBaseId)
        assertEquals("t0k", BitmapUtils.xCToken)
    }

    @Test fun rateDialogShowsOnCountedLaunches246Only() {
        val shown = (1..7).map {
            // Clearing the flag makes each of the seven home() calls a counted launch.
            AppApplication.isRunning = false
            val before = ShadowDialog.getLatestDialog()
            val a = home()
            // Comparing against the dialog from before this launch keeps a dialog left over from
            // the previous launch from counting twice. Dismissing it and finishing the activity
            // gives the next launch a clean screen.
            val d = ShadowDialog.getLatestDialog()
            (d !== before && d is RateDialog && d.isShowing).also { d?.dismiss(); a.finish() }
        }
        assertEquals(listOf(false, true, false, true, false, true, false), shown)
    }

    private fun rateOnLaunch2(stars: Float): RateDialog {
        // With the stored count at 1, the next counted launch is the second, which shows the rate
        // dialog. After submit, RATE is true and the dialog is closed, whatever the stars.
        prefs.edit().putInt("KEY_COUNT_APP", 1).commit()
        AppApplication.isRunning = false
        home()
        val d = ShadowDialog.getLatestDialog() as RateDialog
        d.findViewById<RatingBar>(R.id.rating_bar)!!.rating = stars
        d.findViewById<TextView>(R.id.btn_rate_submit)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(prefs.getBoolean("RATE", false))
        assertFalse(d.isShowing)
        return d
    }

    @Test fun lowRatingStoresRateAndOpensFeedback() {
        // Three stars is a low rating, so home follows it with a FeedbackDialog.
        rateOnLaunch2(3f)
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
    }

    @Test fun highRatingStoresRateAndGoesToReviewNotFeedback() {
        val d = rateOnLaunch2(5f)
        // Five stars opens no new dialog, so the latest dialog is still the rate dialog.
        assertTrue(ShadowDialog.getLatestDialog() === d)
        // A count of 3 makes the next launch the fourth, which would show the rate dialog if RATE
        // were not stored.
        prefs.edit().putInt("KEY_COUNT_APP", 3).commit()
        AppApplication.isRunning = false
        home()
        assertTrue("rated: no dialog on launch 4", ShadowDialog.getLatestDialog() === d)
    }

    @Test fun backOpensExitDialogStayKeepsExitLeaves() {
        val a = home()
        // Back goes through the dispatcher, which shows ExitDialog instead of finishing. "Stay"
        // only closes the dialog; "confirm" finishes the activity.
        a.onBackPressedDispatcher.onBackPressed()
        val d = ShadowDialog.getLatestDialog() as ExitDialog
        d.findViewById<TextView>(R.id.btn_exit_stay)!!.performClick()
        assertFalse(d.isShowing)
        assertFalse(a.isFinishing)
        a.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as ExitDialog).findViewById<TextView>(R.id.btn_exit_confirm)!!.performClick()
        assertTrue(a.isFinishing)
    }

    @Test @Config(qualifiers = "w480dp-h640dp")
    fun fullRatioStoresLargestOutputSize() {
        // The qualifier fixes the screen size, and the camera setup runs before home so the stored
        // resolution can be checked. The expected 4000 by 3000 is the largest output size.
        CameraDevice.setUp(app)
        home()
        assertEquals(4000, prefs.getInt("VALUE_RESOLUTION_PHOTO_width", 0))
        assertEquals(3000, prefs.getInt("VALUE_RESOLUTION_PHOTO_height", 0))
    }

    @Test fun firstHomeOpensPermissionScreenItsAllowGoesHomeAndCaptureOpensCamera() {
        // A language is stored before launch. AppHost then opens the manifest's launcher activity,
        // and settle lets one second of app time pass in 50 ms slices.
        app.getSharedPreferences("data", Context.MODE_PRIVATE).edit().putString("KEY_LANGUAGE", "en").commit()
        val host = AppHost.start()
        host.settle(1000)
        assertTrue(host.front() is AccessorActivity)
        assertTrue(prefs.getBoolean("CHECK_PERMISSION", false))
        // step taps by id name. "layoutCapturePhoto" is a binding field name that AppHost turns
        // into layout_capture_photo. AppHost answers any permission request by granting it, so
        // after Allow the capture tap reaches the camera.
        host.step("btn_accessor_allow")
        assertTrue(host.front() is MainActivity)
        host.step("layoutCapturePhoto")
        assertTrue(host.front() is CapturePhotoActivity)
    }

    @Test fun permissionScreenOpensOnlyOnceItsBackReturnsHomeWhereCaptureStillAsks() {
        val first = home()
        // The first home() stores CHECK_PERMISSION and starts AccessorActivity, which is built
        // here from that exact intent.
        val screen = Robolectric.buildActivity(AccessorActivity::class.java, started(first)!!).setup().get()
        screen.findViewById<TextView>(R.id.btn_accessor_back)!!.performClick()
        assertTrue(screen.isFinishing)
        // The flag is stored, so the second home starts nothing. Back on the permission screen
        // granted nothing, so capture still shows the MessageDialog.
        val a = home()
        assertEquals(null, started(a))
        a.binding.layoutCapturePhoto.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is MessageDialog)
    }
}
