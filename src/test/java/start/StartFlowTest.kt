/*
 * Drives the start flow through AppHost under Robolectric, one scenario per test. Each test first
 * prepares saved preferences or a remote_config.json in the app's files directory, then calls
 * AppHost.start. It lets app time pass with settle and performs named steps. It then checks the
 * front activity, the list of opened activities, the recorded external intents or the saved
 * language. Preferences written before start make the run look like a later one, and Koin is
 * stopped after every test so each start begins anew.
 */
package start

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.language.LanguageViewModel
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.home.activity.MainActivity
import com.obvero.ui.intro1.IntroActivity1
import com.obvero.ui.language.LanguageSettingActivity
import com.obvero.ui.language.LanguageStartActivity
import com.obvero.ui.no_internet.NoInternetActivity
import com.obvero.ui.splash.SplashActivity
import com.obvero.ui.update.AppUpdateActivity
import com.obvero.ui.welcomeback.WelcomeBackActivity
import helper.VersionGate
import java.io.File
import launcher.AppHost
import launcher.CameraDevice
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The start flow's jobs: splash, no-internet, first-run language, intro, welcome back, language settings, update. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraDevice.CaptureSessionShadow::class])
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter rather than a stored value, so each read fetches the "data" preferences again and
     * sees what the app has saved since.
     */
    private val data get() = app.getSharedPreferences("data", Context.MODE_PRIVATE)

    @After
    fun tearDown() = GlobalContext.stopKoin()

    /**
     * Saves a language and marks the permission screen seen, so a cold start goes home instead of
     * to the language screen; commit writes at once, so the values are in place before
     * AppHost.start.
     */
    private fun laterRun() = data.edit().putString("KEY_LANGUAGE", "en").putString("KEY_REGION_NAME", "English").commit()
        .also { permissionScreenSeen() }

    /**
     * Kept separate from laterRun so that introLastSlideGoesHome can skip this screen while still
     * running the first-run language and intro steps.
     */
    private fun permissionScreenSeen() =
        app.getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE).edit().putBoolean("CHECK_PERMISSION", true).commit()

    @Test
    fun coldStartOpensLanguageScreenOnFirstRun() {
        val host = AppHost.start()
        host.settle(1000)
        // No saved language, so after a 1000 ms settle the first-run language screen is in front.
        assertTrue(host.front() is LanguageStartActivity)
    }

    @Test
    fun coldStartGoesHomeOnLaterRun() {
        laterRun()
        val host = AppHost.start()
        host.settle(1000)
        assertTrue(host.front() is MainActivity)
    }

    @Test
    fun offlineStartOpensNoInternetAndRetryReturnsToSplashOnceOnline() {
        val host = AppHost.start(true) // offline
        host.settle(100)
        // Started offline, the splash has handed over to the no-internet screen within 100 ms.
        val screen = host.front() as NoInternetActivity
        host.network(true)
        host.find("tv_retry").performClick()
        // The restart is read from the screen's shadow as its next started intent, and the screen
        // itself must be finishing.
        assertEquals(SplashActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun noInternetRetryWhileOfflineOpensWifiSettings() {
        val host = AppHost.start(true) // offline
        host.settle(100)
        host.step("tv_retry")
        // While still offline, retry leaves the app for the wifi settings, recorded as exactly one
        // external intent.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, host.external.single().action)
    }

    @Test
    fun languagePickIsSavedAndSettingsPreselectIt() {
        val host = AppHost.start()
        host.settle(1000)
        host.step("languageList#1")
        host.step("btnNext")
        // The pick made with languageList#1 is saved as both a code and a display name.
        assertEquals("es", data.getString("KEY_LANGUAGE", null))
        assertEquals("Español", data.getString("KEY_REGION_NAME", null))
        host.open(Intent(app, LanguageSettingActivity::class.java))
        val settings = host.front() as LanguageSettingActivity
        assertEquals("es", (settings.getViewModel() as LanguageViewModel).findActiveItem()?.languageCode)
    }

    @Test
    fun aLockedPreselectionIsSavedWhenNextIsTappedWithoutAPick() {
        // The config nests JSON in JSON: screen_language_start holds a serialized object whose
        // search_settings lock position 3, and Next with no pick saves Portuguese.
        val search = JSONObject(mapOf("selected_position" to 3, "is_locked" to true))
        val language = JSONObject(mapOf("search_settings" to search)).toString()
        File(app.filesDir, "remote_config.json").writeText(JSONObject(mapOf("screen_language_start" to language)).toString())
        val host = AppHost.start()
        host.settle(1000)
        host.step("btnNext")
        assertEquals("pt", data.getString("KEY_LANGUAGE", null))
        assertEquals("Português", data.getString("KEY_REGION_NAME", null))
    }

    @Test
    fun languageSettingsFromHomeSaveANewPick() {
        laterRun()
        val host = AppHost.start()
        host.settle(1000)
        host.step("btn_setting")
        assertTrue(host.front() is LanguageSettingActivity)
        host.step("rv_languages#0") // the saved language's row moves last: the first row is Portuguese
        host.step("iv_end_icon")
        assertEquals("pt", data.getString("KEY_LANGUAGE", null))
        assertEquals("Português", data.getString("KEY_REGION_NAME", null))
    }

    @Test
    fun introLastSlideGoesHome() {
        permissionScreenSeen()
        val host = AppHost.start()
        host.settle(1000)
        // After the language pick, four action_button taps go through the intro to the home
        // screen.
        for (step in listOf("languageList#1", "btnNext", "action_button", "action_button", "action_button", "action_button")) host.step(step)
        assertTrue(host.front() is MainActivity)
    }

    @Test
    fun comingBackToTheAppOpensWelcomeBack() {
        laterRun()
        val host = AppHost.start()
        host.settle(1000)
        assertTrue(host.front() is MainActivity)
        // Checked in host.opened, the record of activities opened, because a passing screen need
        // not be in front.
        assertFalse(WelcomeBackActivity::class.java in host.opened)
        host.leaveAndComeBack()
        assertTrue(WelcomeBackActivity::class.java in host.opened)
    }

    /** Remote Config names version 9.9 with this version among its [kind] ones: the prompt the language screen opens over the intro. */
    private fun updatePromptAfterLanguage(kind: String): AppHost {
        // The installed versionName is put in the given list, so this very version counts as
        // forced or optional against latestVersion 9.9.
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        val update = JSONObject(mapOf("latestVersion" to "9.9", kind to version, "updateUrl" to "https://store/u"))
        // version_update's value is itself a serialized JSON string.
        File(app.filesDir, "remote_config.json").writeText(JSONObject(mapOf("version_update" to update.toString())).toString())
        val host = AppHost.start()
        host.settle(1000)
        host.step("languageList#1")
        host.step("btnNext")
        assertTrue(host.front() is AppUpdateActivity)
        return host
    }

    @Test
    fun forcedUpdateOpensItsPromptOverTheIntroBackStaysAndUpdateOpensTheStorePage() {
        val host = updatePromptAfterLanguage("forcedVersions")
        // Back does not dismiss a forced prompt.
        host.step("back")
        assertTrue(host.front() is AppUpdateActivity)
        assertEquals(View.GONE, host.find("btn_later").visibility)
        host.step("btn_update")
        val store = host.external.single()
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store intent carries the package name as its id query parameter.
        assertEquals(app.packageName, store.data?.getQueryParameter("id"))
    }

    @Test
    fun optionalUpdatePromptsLaterClosesOntoTheIntro() {
        val host = updatePromptAfterLanguage("optionalVersions")
        host.step("btn_later")
        assertTrue(host.front() is IntroActivity1)
    }

    @Test
    fun splashMovesOnAfterItsTimeoutWhenNothingAnswers() {
        // A Remote Config answer that can't be read: no config, so no ad is set up to answer.
        File(app.filesDir, "remote_config.json").writeText("not json")
        val host = AppHost.start()
        // After 14000 ms the splash is still in front; after 1500 ms more (15500 in all) it has
        // moved on, so its timeout falls between the two.
        host.settle(14000)
        assertTrue(host.front() is SplashActivity)
        host.settle(1500)
        assertTrue(host.front() is LanguageStartActivity)
    }

    @Test
    fun versionCheckFailsClosedEvenForAnAllowedVersion() {
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        File(app.filesDir, "remote_config.json").writeText(
            """{"app_config":"{\"enabled\":true,\"allowedVersions\":[\"$version\"],\"fallbackVersions\":[]}"}"""
        )
        // Set true first, so the assertion shows that the start itself cleared it, even though
        // app_config lists this version as allowed.
        VersionGate.isValidVersion = true
        val host = AppHost.start()
        host.settle(1000)
        assertFalse(VersionGate.isValidVersion)
        assertTrue(host.front() is LanguageStartActivity)
    }
}
