package helper

/**
 * Whether ads may show in this build. The splash screen sets [isValidVersion] once it has checked the
 * signing certificate (against the encrypted hash in [certHashKey]) and the app version (against the
 * allowed and fallback lists of the ad switch). Until then, and whenever the check fails, no ad is shown.
 */
object VersionGate {
    @JvmField
    var allowedVersions: List<String>? = null

    @JvmField
    var fallbackVersions: List<String>? = null

    @JvmField
    var isValidVersion: Boolean = false

    /** The encrypted SHA-256 of the release signing certificate, set by the application at start. */
    @JvmField
    var certHashKey: String = ""
}
