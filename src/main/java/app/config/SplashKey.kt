package app.config

/**
 * Six splash keys, each nullable; any of them may be absent at use.
 */
data class SplashKey(
    @I6.b_2("key_ad_native_splash") val keyAdNativeSplash: String?,
    @I6.b_2("key_screen_splash") val keyScreenSplash: String?,
    @I6.b_2("key_ad_splash") val keyAdSplash: String?,
    @I6.b_2("key_ad_banner_splash") val keyAdBannerSplash: String?,
    @I6.b_2("key_ad_inter_splash") val keyAdInterSplash: String?,
    @I6.b_2("key_ad_open_splash") val keyAdOpenSplash: String?,
)
