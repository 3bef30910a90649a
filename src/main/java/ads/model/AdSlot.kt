package ads.model

import ads.state.AdLoadState
import com.facebook.ads.InterstitialAd

/**
 * One Audience Network interstitial position: its show mode (ad_mode, for example "load_and_show"), whether it
 * may load, whether a request is in flight, and the loaded ad (null until loaded or after a failure).
 */
class AdSlot(
    var adMode: String = "",
    var canLoad: Boolean? = null,
    var loadState: AdLoadState = AdLoadState.NOT_LOADING,
    var interstitialAd: InterstitialAd? = null,
)
