package app.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * App-wide values set at run time: the catalogue data API settings the home screen reads from
 * Remote Config ("version_update_data"), and the way to the app's system settings page.
 */
object BitmapUtils {
    @JvmField var baseUrlDataApi: String = ""
    @JvmField var xCTokenKeyName: String = ""
    @JvmField var xCToken: String = ""
    @JvmField var versionUpdateNewData: String = ""
    @JvmField var tableId: String = ""
    @JvmField var keyBaseId: String = ""
    @JvmField var codeSticker: String = ""
    @JvmField var codeBackground: String = ""
    @JvmField var codeCollage: String = ""

    /** Opens this app's details page in the system settings, where a denied permission can be granted. */
    @JvmStatic
    fun openAppSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
