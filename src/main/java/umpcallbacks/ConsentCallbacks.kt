package umpcallbacks

import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.obvero.ui.splash.SplashActivity
import tracking.EventTracker

/**
 * The splash's consent steps, by [kind]: 28 ([target] the splash) the consent form is gone (or none was
 * needed): the consent result is taken and the ad SDK started; 2 ([target] the kind-28 callback) the
 * consent information could not be updated, which ends the consent step the same way.
 */
class ConsentCallbacks(private val target: Any, val kind: Int) :
    ConsentForm.OnConsentFormDismissedListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentFormDismissed(formError: FormError?) {
        val activity = target as SplashActivity
        EventTracker.logUmpEvent(activity, if (formError == null) "ump_SplFormDone" else "ump_SplFormError")
        activity.isUmpSuccess = activity.consentManager?.consentInformation?.canRequestAds() == true
        activity.initMobileAds("ump")
    }

    override fun onConsentInfoUpdateFailure(formError: FormError) {
        (target as ConsentCallbacks).onConsentFormDismissed(formError)
    }
}
