/*
 * Gson target with three nullable strings read from the welcome-back JSON keys named in the
 * annotations, and any absent key yields null.
 */
package app.config

data class WelcomeBackKey(
    @com.google.gson.annotations.SerializedName("key_ad_native_welcomeback") val keyAdNativeWelcomeBack: String?,
    @com.google.gson.annotations.SerializedName("key_screen_welcomeback") val keyScreenWelcomeBack: String?,
    @com.google.gson.annotations.SerializedName("key_ad_inter_welcomeback") val keyAdInterWelcomeBack: String?,
)
