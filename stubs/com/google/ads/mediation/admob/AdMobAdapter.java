// Stand-in for Google Mobile Ads' AdMobAdapter, used only as the key of AdRequest network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
