package consent

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * One per process: the consent state (UMP) that decides whether ads may be requested.
 */
class AdSdkHolder private constructor(context: Context) {

    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @Volatile
        private var instance: AdSdkHolder? = null

        /** The holder, built once from the application context. */
        @JvmStatic
        fun getInstance(context: Context): AdSdkHolder =
            instance ?: synchronized(this) {
                instance ?: AdSdkHolder(context.applicationContext).also { instance = it }
            }
    }
}
