/*
 * Checks whether the running device's pre-release codename has reached a requested codename, and
 * queries SDK extension versions once when the companion loads on API 30 or higher.
 * isCodenameAtLeast gives BAKLAVA a fixed ordinal and compares any other pair of codenames
 * alphabetically, ignoring case.
 */
package app.compat

import android.os.Build
import android.os.ext.SdkExtensions as ExtensionVersionLookup

abstract class VersionCompat {
    companion object {
        const val NONE = 0

        @JvmStatic
        fun isCodenameAtLeast(codename: String): Boolean {
            val sdkCodename = Build.VERSION.CODENAME

            // Release builds carry no pre-release codename.
            if ("REL" == sdkCodename) return false

            // Known codenames map to an ordinal; unknown ones are compared alphabetically.
            val sdkVersion = if (sdkCodename.uppercase() == "BAKLAVA") 0 else null
            // Only BAKLAVA gets an ordinal (0), so two BAKLAVA names compare equal and return
            // true.
            val targetVersion = if (codename.uppercase() == "BAKLAVA") 0 else null

            if (sdkVersion != null && targetVersion != null) {
                if (sdkVersion < targetVersion) return false
            } else if (sdkVersion == null && targetVersion == null) {
                // For example, device "ALPHA" against target "BETA" gives A < B, so the result is
                // false; equal names return true.
                if (sdkCodename.uppercase() < codename.uppercase()) return false
            } else if (sdkVersion == null) {
                // An unknown device codename never reaches BAKLAVA, while a BAKLAVA device against
                // an unknown target falls through to true.
                return false
            }
            return true
        }
        /**
         * Each lookup is gated on API 30 because SdkExtensions exists only from that level.
         */
        init {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 30) {
                ExtensionVersionLookup.getExtensionVersion(Build.VERSION_CODES.R)
            }
            if (sdkInt >= 30) {
                ExtensionVersionLookup.getExtensionVersion(Build.VERSION_CODES.S)
            }
            if (sdkInt >= 30) {
                ExtensionVersionLookup.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
            }
            if (sdkInt >= 30) {
                ExtensionVersionLookup.getExtensionVersion(1000000)
            }
        }
    }
}
