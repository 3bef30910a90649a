package adsupport

import app.ads.manager.NativeAdLayout

/**
 * The layouts an Audience Network native ad may be given (ad_layout_fan names one by its file name) and
 * their positions in [NativeAdLayout].
 */
enum class AdSourcePosition(val sourceId: String, val position: Int) {
    SMALL(NativeAdLayout.NATIVE_SMALL.fileName, NativeAdLayout.NATIVE_SMALL.ordinal),
    MEDIUM(NativeAdLayout.NATIVE_MEDIUM.fileName, NativeAdLayout.NATIVE_MEDIUM.ordinal),
    FULL(NativeAdLayout.NATIVE_FULL.fileName, NativeAdLayout.NATIVE_FULL.ordinal),
}
