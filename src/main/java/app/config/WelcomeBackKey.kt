package app.config

/**
 * Three welcome-back keys, each nullable, so callers must check before use.
 */
data class WelcomeBackKey(
    @I6.b_2("key_ad_native_welcomeback") val keyAdNativeWelcomeBack: String?,
    @I6.b_2("key_screen_welcomeback") val keyScreenWelcomeBack: String?,
    @I6.b_2("key_ad_inter_welcomeback") val keyAdInterWelcomeBack: String?,
)
