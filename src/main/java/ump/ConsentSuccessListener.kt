package ump

import android.app.Activity
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import consent.AdSdkHolder

/**
 * Once the consent information is up to date, shows the consent form when one is required; [onComplete]
 * hears when the form is gone (or at once, with no form).
 */
class ConsentSuccessListener(
    private val holder: AdSdkHolder,
    private val activity: Activity,
    private val onComplete: ConsentForm.OnConsentFormDismissedListener,
) : ConsentInformation.OnConsentInfoUpdateSuccessListener {

    override fun onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, onComplete)
    }
}
