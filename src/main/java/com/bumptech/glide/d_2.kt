package com.bumptech.glide

import app.config.RemoteAdConfig

/**
 * The holder of the Remote Config key names (not part of Glide, despite the package). [c] is an optional
 * set of key names; while it is null every lookup gives its default key.
 */
@Suppress("ClassName")
object d_2 {

    @JvmField
    var c: RemoteAdConfig? = null

    /** [key] when it is not blank, else [default]. */
    @JvmStatic
    fun u(key: String?, default: String): String = if (key.isNullOrBlank()) default else key

    /** The key of the intro interstitial config. */
    @JvmStatic
    fun v(): String = u(c?.introKeys?.keyAdInterIntro, "ad_inter_intro")

    /** The key of the app-wide ad switch (AdListConfig). */
    @JvmStatic
    fun w(): String = u(c?.adListKey?.keyValue, "app_config")

    /** The key of the intro screen config. */
    @JvmStatic
    fun x(): String = u(c?.introKeys?.keyScreenIntro, "screen_intro")
}
