package common

/**
 * The app update the language screen found in Remote Config ("version_update"), for the update prompt:
 * its store URL and its state (0 none, 1 forced, 2 optional).
 */
object BitmapUtils {
    @JvmField
    var updateUrl: String = ""

    @JvmField
    var updateState: Int = 0
}
