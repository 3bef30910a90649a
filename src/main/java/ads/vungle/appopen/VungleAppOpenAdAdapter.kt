/*
 * Plugs Vungle app-open ads into the Google Mobile Ads mediation flow by subclassing
 * VungleAppOpenAdBase. It passes the configuration, load callback and ad factory to the base
 * unchanged, and overrides the base class's load hook and placement lookup.
 */
package ads.vungle.appopen

import ads.vungle.VungleAdFactory
import ads.vungle.appopen2.VungleAppOpenAdBase
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAd
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration
import com.vungle.ads.c_2

/**
 * All three constructor arguments go to the base constructor in the same order; the adapter keeps
 * no fields of its own.
 */
class VungleAppOpenAdAdapter(
    mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration,
    mediationAdLoadCallback: MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback>,
    vungleFactory: VungleAdFactory,
) : VungleAppOpenAdBase(
    mediationAppOpenAdConfiguration,
    mediationAdLoadCallback,
    vungleFactory,
) {

    override fun onAdLoaded(
        vungleAd: c_2?,
        mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration?,
    ) {
    }

    override fun getPlacementId(mediationAppOpenAdConfiguration: MediationAppOpenAdConfiguration?): String? {
        return null
    }
}
