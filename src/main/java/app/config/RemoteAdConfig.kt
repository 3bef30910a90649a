package app.config

import adconfig.AppUpdateItem
import com.google.gson.annotations.SerializedName

/**
 * The names of the Remote Config keys the screens read, one group per screen or ad. Every group is
 * nullable: with no group (or no key in it) each caller uses its default key name.
 */
data class RemoteAdConfig(
    @SerializedName("splash_keys") val splashKeys: SplashKey? = null,
    @SerializedName("welcome_back_keys") val welcomeBackKeys: WelcomeBackKey? = null,
    @SerializedName("language_keys") val languageKeys: LanguageKey? = null,
    @SerializedName("intro_keys") val introKeys: IntroKey? = null,
    @SerializedName("app_open_keys") val appOpenKeys: AppOpenKey? = null,
    @SerializedName("ad_list_key") val adListKey: AdListKey? = null,
    @SerializedName("inter_keys") val interKeys: InterKey? = null,
    @SerializedName("version_keys") val versionKeys: VersionKey? = null,
    @SerializedName("app_update_keys") val appUpdateItem: AppUpdateItem? = null,
)
