package app.ads.manager

import com.brilavo.superzoomcamera.R

/**
 * The native ad layouts a config can name (ad_layout_file, ad_layout_fan): the layout file, its resource
 * and the NativeAdView inside it. Each holds the headline, body, call-to-action, icon and "Ad" badge views;
 * the medium and full ones a media view too, and the full one a close button.
 */
enum class NativeAdLayout(val fileName: String, val rootId: Int, val adViewId: Int) {
    NATIVE_SMALL("native_ad_small", R.layout.native_ad_small, R.id.native_ad_view),
    NATIVE_MEDIUM("native_ad_medium", R.layout.native_ad_medium, R.id.native_ad_view),
    NATIVE_FULL("native_ad_full", R.layout.native_ad_full, R.id.native_ad_view),
}
