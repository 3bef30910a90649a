package introads

import ads.config.AdConfig
import ads.config.AdPlacement
import ads.config.RemoteConfigAdInterModel
import android.app.Activity
import app.ads.manager.AdShowHelper
import app.config.RemoteConfigKeys
import interad.InterSplashAd
import model.PageItem
import nativead.NativeAdLoader
import remoteconfig.ConfigHolder

/**
 * The intro's ads, kept across screens: the splash preloads the full-screen native slides ([ads], by
 * slide place) and the intro interstitial; the intro keeps its page natives, its single native and its
 * interstitial here and releases them when it closes.
 */
object IntroAdRegistry {
    /** The full-screen native slides' ads, by the slide's 0-based place. */
    val ads: MutableMap<Int, NativeAdLoader?> = HashMap()

    /** One native per intro page (ver2 with reload). */
    val nativeLoaders: MutableList<NativeAdLoader?> = ArrayList()
    val bannerLoaders: MutableMap<Int, NativeAdLoader?> = HashMap()
    val extraLoaders: MutableMap<Int, NativeAdLoader?> = HashMap()

    /** The single intro native (ver2 without reload). */
    var introNative: NativeAdLoader? = null

    /** The intro interstitial loaded on the spot; shown on the last slide. */
    var splashAd: InterSplashAd? = null

    var openCount = 0
    var configHolder: ConfigHolder? = null
    var adConfig: AdConfig? = null
    var placementId = ""

    /** Told when the full-screen native slides change (an ad is gone). */
    var resultListener: () -> Unit = {}

    /** The full-screen native slides whose ads are still held, in place order. */
    val slideList: List<PageItem>
        get() = ads.filterValues { it != null }.keys.sorted()
            .map { PageItem(0, 0, 0, isVisible = false, page1Enabled = true, adSlot = it) }

    /** A native set up from [config]; [listener] hears when it is closed, fails or is not to be shown. */
    fun createNativeAd(adId: String, adName: String, config: AdConfig?, listener: (() -> Unit)?): NativeAdLoader =
        NativeAdLoader(adId, adName).apply {
            configure(
                config?.isShow ?: true,
                config?.adLayoutFile.orEmpty(),
                config?.bgColor,
                config?.borderColor,
                listener,
                null
            )
            configureFan(
                config?.isChangeButtonClickOnlyWhenFan == true,
                config?.isChangeDisableClickAllWhenFan == true,
                config?.adLayoutFan.orEmpty(),
                config?.bgColorFan.orEmpty(),
                config?.borderColorFan.orEmpty(),
                config?.buttonColorFan.orEmpty()
            )
        }

    /** Loads the intro's Audience Network interstitial when its config loads it at [placement]. */
    fun preloadInter(activity: Activity, model: RemoteConfigAdInterModel?, placement: AdPlacement) {
        if (model?.fan?.isUse == true && model.fan.loadAt == placement) {
            AdShowHelper.loadInterAd(activity, RemoteConfigKeys.introInterKey())
        }
    }

    /** On the intro: loads its Audience Network interstitial when the config loads it there. */
    fun showIntroAd(activity: Activity, model: RemoteConfigAdInterModel?, placement: AdPlacement) =
        preloadInter(activity, model, placement)
}
