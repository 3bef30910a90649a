package app.config

/**
 * The holder of the Remote Config key names. [keys] is an optional set of key names; while it is
 * null every lookup gives its default key.
 */
object RemoteConfigKeys {

    @JvmField
    var keys: RemoteAdConfig? = null

    /** [key] when it is not blank, else [default]. */
    @JvmStatic
    fun keyOr(key: String?, default: String): String = if (key.isNullOrBlank()) default else key

    /** The key of the intro interstitial config. */
    @JvmStatic
    fun introInterKey(): String = keyOr(keys?.introKeys?.keyAdInterIntro, "ad_inter_intro")

    /** The key of the app-wide ad switch (AdListConfig). */
    @JvmStatic
    fun adListKey(): String = keyOr(keys?.adListKey?.keyValue, "app_config")

    /** The key of the intro screen config. */
    @JvmStatic
    fun introScreenKey(): String = keyOr(keys?.introKeys?.keyScreenIntro, "screen_intro")
}
