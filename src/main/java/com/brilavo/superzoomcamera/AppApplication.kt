/*
 * Application subclass that wires up the app at process start and decides when to show the
 * welcome-back screen. onCreate fills AppSettings.prefs if empty, runs AppInitializer, starts Koin
 * with the repository, view-model, extra, camera and database modules, resets a photo counter and
 * initializes Audience Network. showWelcomeBackIfNeeded overrides the BaseApplication hook and
 * launches WelcomeBackActivity only when both remote configs load and the current screen is not
 * excluded.
 */
package com.brilavo.superzoomcamera

import app.config.AdListConfig
import appmodules.cameraModule
import appmodules.extraModule
import base.BaseApplication
import com.obvero.ui.splash.SplashActivity
import com.obvero.ui.welcomeback.WelcomeBackActivity
import app.config.RemoteConfigKeys
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkAds
import com.brilavo.superzoomcamera.injection.getDatabaseModule
import helper.VersionGate
import coremodules.apiRepositoryModule
import coremodules.viewModelModule
import remoteconfig.RemoteConfigScreenWelcomebackModel
import app.media.AppSettings
import startup.AppInitializer
import utils.ViewUtils
import android.content.Intent
import android.preference.PreferenceManager
import androidx.core.content.edit
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class AppApplication : BaseApplication() {
    companion object {
        var isRunning = false
    }

    override val welcomeTitle: String
        get() = getString(R.string.welcome_back_ad_title)

    override val welcomeMessage: String
        get() = getString(R.string.welcome_back_ad_message)

    override fun showWelcomeBackIfNeeded() {
        // Skipping these two screens keeps the welcome-back screen from opening over the splash or
        // over itself.
        if (currentActivity is SplashActivity || currentActivity is WelcomeBackActivity) return

        // A null or blank remote key falls back to the built-in name; if no config is found under
        // it, nothing is shown.
        val remoteConfigKey = RemoteConfigKeys.keys?.welcomeBackKeys?.keyScreenWelcomeBack?.takeIf { it.isNotBlank() } ?: "screen_welcomeback"
        val screenWelcomeBackConfig = ViewUtils.findConfig(
            this,
            RemoteConfigScreenWelcomebackModel::class.java,
            remoteConfigKey
        ) ?: return

        val remoteAdKey = RemoteConfigKeys.keys?.adListKey?.keyValue?.takeIf { it.isNotBlank() } ?: "app_config"
        val adListConfig = ViewUtils.findConfig(this, AdListConfig::class.java, remoteAdKey)
        // Only an explicit false disables it; a null enabled flag lets the screen show.
        if (adListConfig == null || adListConfig.enabled == false) {
            return
        }

        // Entries are split on commas without trimming, so " camera" will not match; an empty
        // setting gives [""].
        val notShowList = screenWelcomeBackConfig.notShowScreen.orEmpty().lowercase().split(",")
        val currentActivityName = currentActivity?.javaClass?.simpleName?.lowercase()

        // Example: "MainActivity" becomes "main", so a list "main,camera" suppresses it. When
        // there is no current activity the name is null, which is never in the list, so the screen
        // launches.
        if (currentActivityName?.replace("activity", "") !in notShowList) {
            val intent = Intent(this, WelcomeBackActivity::class.java)
            // Required because the start comes from the Application context, not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Existing prefs are kept; only a missing value is set.
        if (AppSettings.prefs == null) {
            AppSettings.prefs = PreferenceManager.getDefaultSharedPreferences(this)
        }

        AppInitializer.init(this)

        val modules = listOf(
            apiRepositoryModule,
            viewModelModule,
            extraModule,
            cameraModule,
            getDatabaseModule(),
        )
        // Koin can start only once per process; a second startKoin call throws.
        startKoin {
            androidContext(this@AppApplication)
            modules(modules)
        }

        // Every process start resets KEY_TAKE_PHOTO to 0.
        this.getSharedPreferences("App_SharePreference", MODE_PRIVATE).edit {
            putInt("KEY_TAKE_PHOTO", 0)
        }

        AudienceNetworkAds.initialize(this)
        AdSettings.setTestMode(false)
        // Integration errors are reported through the ad error callback rather than thrown.
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE)
        VersionGate.certHashKey = "cEjv6coCOseMIGKWf+LT840zhZWNpZXZJ9K3l3i0a9//M8qQ0pa78fiWgMBzIM7Srq3CAuxKWTDbQKVVqsDAZDHyUHUodBZnfrWEV3GMBj8WXjFeHnhnVusPMAbTi7CH"
    }
}
