// Stand-in for the Google Mobile Ads Pangle mediation adapter class; only its log TAG is used.
package com.google.ads.mediation.pangle;

public class PangleMediationAdapter {
    public static final String TAG = PangleMediationAdapter.class.getSimpleName();
}
