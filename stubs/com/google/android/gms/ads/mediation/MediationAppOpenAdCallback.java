// Stand-in for Google Mobile Ads' com.google.android.gms.ads.mediation.MediationAppOpenAdCallback.
package com.google.android.gms.ads.mediation;

public interface MediationAppOpenAdCallback extends MediationAdCallback {
}
