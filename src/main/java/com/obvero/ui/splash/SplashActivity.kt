/*
 * Runs the app's launch screen: it builds its layout by hand, sends users with no network to a
 * no-internet screen, and otherwise starts a Remote Config fetch, a consent-info request and a
 * 15-second fallback timer together. A successful fetch caches the splash, ad-list, native and
 * interstitial configs in fields and initialises the Mobile Ads SDK. initAds2 returns early until
 * both the config and consent flags are set; it then records a certificate and version check in
 * VersionGate, picks an in-screen ad, starts or delays the full-screen ad, and preloads intro ads.
 * Navigation ends in goToNextActivity, and every handler posts to the main looper and is cleared
 * in onDestroy.
 */
package com.obvero.ui.splash

import ads.config.AdConfig
import ads.config.AdPlacement
import ads.config.RemoteConfigAdAppopenResumeModel
import ads.config.RemoteConfigAdInterModel
import app.ads.manager.AdShowHelper
import adtype.AdType
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import base.BaseActivity
import com.draronia.secret.Secret
import com.obvero.ui.language.LanguageStartActivity
import com.obvero.ui.no_internet.NoInternetActivity
import app.config.RemoteConfigKeys
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentRequestParameters
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import consent.AdSdkHolder
import databinding.ActivitySplashBinding
import app.ui.listing.ActionDispatcher
import helper.VersionGate
import interad.InterSplashAd
import introads.IntroAdRegistry
import intro.IntroAdSlotListener
import app.config.AdListConfig
import listeners.IntroNextListener
import nativead.NativeAdLoader
import network.ConnectivityUtils
import openad.OpenAdHelper
import preload.AdManager
import app.callbacks.DelegatingCallback
import rmcflisteners.TaskListener
import router.NextScreenRouter
import remoteconfig.AdVersion
import remoteconfig.ConfigHolder
import remoteconfig.LanguageConfig
import remoteconfig.RemoteConfigScreenSplashModel
import splashcallbacks.InterPreloadCallback
import splashcallbacks.InterVer2Callback
import splash.SplashInitListener
import splashcallbacks.NativeV2Callback
import splashcallbacks.OpenAdCallback
import splashcallbacks.SplashTimeoutRunnable
import app.tasks2.DispatchCallback
import textanim.ShowDelayedRunnable
import tracking.EventTracker
import ump.ConsentSuccessListener
import umpcallbacks.ConsentCallbacks
import utils.ViewUtils
import java.security.MessageDigest

/**
 * Most state is public mutable flags, so the callback objects built with this activity and the
 * companion's scheduleSplashTimeout can reach it; all timing runs on main-looper handlers.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    val LOG_TAG = "B9Default_SplashActivityTag"

    override lateinit var binding: ActivitySplashBinding

    /**
     * Step-event key for the full-screen ad flow; INSCREEN_AD_KEY below plays the same role for
     * the in-screen ad flow.
     */
    val SPLASH_OPEN_AD_KEY = "adOpSpl"
    val INSCREEN_AD_KEY = "adInScr"
    /**
     * Milliseconds, so 15 seconds; initTimeOutForUmpNRemoteConfig posts SplashTimeoutRunnable code
     * 0 after this delay.
     */
    val TIME_OUT: Long = 15000
    /**
     * Stays false until onRemoteConfigFetched succeeds. While false, initAds2 posts no native or
     * inter timers, and scheduleSplashTimeout returns right after marking the native ad loaded.
     */
    var timersEnabled = false
    var isExceedTimeOut = false
    /**
     * Read only by scheduleSplashTimeout: when true it navigates at once instead of posting the
     * delayed runnable.
     */
    var skipDelayAfterAdShow = false
    /**
     * Each of these three handlers is cleared and recreated before a new post, so at most one
     * runnable of each kind is pending at a time.
     */
    var delayAfterAdShowHandler: Handler? = null
    var nativeTimeoutHandler: Handler? = null
    var interTimeoutHandler: Handler? = null
    var isNativeAdLoaded = false
    /**
     * Set together with resumePendingShow in onAdReady; onResume replays the show only when both
     * are true.
     */
    var pendingShowInterAd = false
    /**
     * First-call guard for onAdReady: once true, later calls return without showing anything.
     */
    var isDoneDelay = false
    /**
     * Set as the last step of initAds2, and it short-circuits later calls only on VER_2 screens.
     */
    var isInitAd = false
    /**
     * Lock object guarding initMobileAdsStarted, so concurrent VER_2 callers start the SDK just
     * once.
     */
    val initAdLock = Any()
    var remoteConfig: RemoteConfigScreenSplashModel? = null
    var adListConfig: AdListConfig? = null
    var nativeAdConfig: AdConfig? = null
    var interSplashConfig: RemoteConfigAdInterModel? = null
    var consentManager: AdSdkHolder? = null
    var adNative: NativeAdLoader? = null
    var adInterSplash: InterSplashAd? = null
    /**
     * Both this and isSuccessfulRemoteValue must be true before initAds2 does any work.
     */
    var isUmpSuccess = false
    var isSuccessfulRemoteValue = false
    var isTimeOutForUmpRemote = false
    var isNativeAdShow = false
    /**
     * Holds a Handler, not a Runnable: the one carrying the 15-second fallback timeout.
     */
    var umpRemoteValueTimeoutRunnable: Handler? = null
    /**
     * Kept in step with onPause and onResume so onAdReady can tell whether a VER_2 screen is in
     * the background.
     */
    var isPaused = false
    var resumePendingShow = false
    var initMobileAdsStarted = false
    /**
     * Lazily created main-looper handler shared by the text-animation runnable and the delayed
     * full-screen-ad runnable (code 1). onDestroy clears it, which also creates it if nothing used
     * it before.
     */
    val showDelayedText by lazy {
        Handler(Looper.getMainLooper())
    }
    val loadingTextResIds = listOf(
        2131886702,
        2131886703,
        2131886704,
        2131886705,
        2131886706,
        2131886707,
        2131886708
    )

    /**
     * Gated twice: a VER_2 screen that already finished returns at once, and any call before both
     * the config fetch and consent succeed returns without queuing a retry. After that it runs in
     * a fixed order: the version check, the optional text animation, the in-screen ad, the
     * full-screen ad (now or after a delay), and the intro-ad preload. The from argument only
     * feeds the event name and log.
     */
    fun initAds2(from: String) {
        // The isInitAd check applies only to VER_2; on other screen versions every call repeats
        // all the steps below.
        if (isInitAd && remoteConfig?.screenVersion == AdVersion.VER_2) {
            return
        }
        Log.v(LOG_TAG, "function initAds")
        EventTracker.logEvent(this, "initAd_Begin")
        EventTracker.logEvent(this, "initAd_Fr_" + from)

        Log.v(LOG_TAG, "...initAds function begin, from $from")

        // Nothing is queued here, so ads start only if initAds2 is called again after the missing
        // flag turns true.
        if (!isSuccessfulRemoteValue) {
            EventTracker.logEvent(this, "initAd_NGR_NotDoneRmcf")
            Log.v(LOG_TAG, "...initAds initAd_NG_NotDoneRmcf")
            return
        }
        if (!isUmpSuccess) {
            EventTracker.logEvent(this, "initAd_NGR_NotDoneConsent")
            Log.v(LOG_TAG, "...initAds initAd_NG_NotDoneConsent")
            return
        }
        EventTracker.logEvent(this, "initAd_CheckOK")
        Log.v(LOG_TAG, "...initAds initAd_Pass1")

        // Copies the remote allow and fallback lists into VersionGate's shared state; both become
        // null when adListConfig is missing.
        VersionGate.allowedVersions = adListConfig?.allowedVersions
        VersionGate.fallbackVersions = adListConfig?.fallbackVersions
        // SHA-256 of the first signing certificate, bytes joined with ":"
        val currentSha: String? = try {
            val signingInfo = packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_SIGNING_CERTIFICATES
            ).signingInfo
            val signature = signingInfo?.signingCertificateHistory?.firstOrNull()
            // Each digest byte becomes two upper-case hex digits, so a byte of 10 renders as "0A"
            // and a full SHA-256 digest as 32 pairs with 31 colons.
            signature?.let { sig ->
                MessageDigest.getInstance("SHA-256").digest(sig.toByteArray())
                    .joinToString(":") { String.format("%02X", it) }
            }
        } catch (e: Exception) {
            null
        }
        // A failed certificate lookup leaves currentSha null.
        // Without the native key library the key cannot be had: that counts as no match.
        val isSignatureValid = runCatching { currentSha == Secret.decrypt(VersionGate.certHashKey) }.getOrDefault(false)
        // isValidVersion is true only when the certificate hash matches and the installed
        // versionName passes the list test below.
        VersionGate.isValidVersion = if (!isSignatureValid) {
            false
        } else {
            val currentVersion: String = try {
                "${packageManager.getPackageInfo(packageName, 0).versionName}"
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
            // Worked cases: allowed ["2.1"] with current "2.0" gives false, and the fallback list
            // is ignored. Allowed empty with fallback ["1.9"] and current "2.0" gives true. Both
            // lists null or empty gives false.
            if (currentVersion.isBlank()) {
                false
            } else when {
                // the allow list wins; otherwise the version must not be in the fallback list
                !VersionGate.allowedVersions.isNullOrEmpty() ->
                    VersionGate.allowedVersions?.any { it == currentVersion } == true

                VersionGate.fallbackVersions.isNullOrEmpty() -> false
                else -> VersionGate.fallbackVersions?.none { it == currentVersion } == true
            }
        }

        // The text animation starts 1500 ms after this point and only when the config enables it.
        if (remoteConfig?.isUseTextAnimate == true) {
            showDelayedText.postDelayed(ShowDelayedRunnable(this@SplashActivity), 1500)
        }

        EventTracker.logEvent(this, "initAd_ClInScrAd")
        Log.v(LOG_TAG, "function loadAndShowInScreenAd")
        EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShInScrAd", "BeginF")
        // The first matching branch wins. The banner needs a positive delay time, so
        // "banner_adaptive" with a delay of 0 or null matches no native branch and ends in the
        // no-ad branch.
        when {
            // banner adaptive
            remoteConfig?.inscreenAdType?.lowercase() == "banner_adaptive" && (remoteConfig?.inscreenAdShowDelayTime ?: 0L) > 0L -> {
                Log.v(LOG_TAG, "...show ad in screen: banner_adaptive")
                // Set even for a banner, so the full-screen ad below waits for the in-screen delay
                // instead of loading at once.
                isNativeAdShow = true
                Log.v(LOG_TAG, "function loadAndShowBannerAdaptive")
                // Uses .let rather than ?.let so a null key still reaches the block, and null or
                // blank both fall back to the default id.
                val idAdBanner = RemoteConfigKeys.keys?.splashKeys?.keyAdBannerSplash.let {
                    if (it.isNullOrBlank()) "ad_banner_splash" else it
                }
                AdShowHelper.loadBannerAd(
                    lifecycle, idAdBanner,
                    binding.adContainer as FrameLayout
                )
                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShInScrAd", "Banner")
            }

            // ver 2 & native
            remoteConfig?.inscreenAdType?.lowercase() == "native_advance" && nativeAdConfig?.adVer == "ver2" -> {
                Log.v(LOG_TAG, "...show ad in screen: native_advance ver2")
                isNativeAdShow = true
                Log.v(LOG_TAG, "function loadAndShowNativeVer2")
                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShNtV2", "Init")
                val interface1 = NativeV2Callback(this)
                // A missing config yields empty id and name strings, and isShow below defaults to
                // true.
                adNative = NativeAdLoader(
                    nativeAdConfig?.adId ?: "",
                    nativeAdConfig?.adName ?: ""
                )
                adNative?.configure(
                    nativeAdConfig?.isShow ?: true,
                    nativeAdConfig?.adLayoutFile ?: "",
                    nativeAdConfig?.bgColor,
                    nativeAdConfig?.borderColor,
                    interface1,
                    null
                )
                adNative?.configureFan(
                    nativeAdConfig?.isChangeButtonClickOnlyWhenFan == true,
                    nativeAdConfig?.isChangeDisableClickAllWhenFan == true,
                    nativeAdConfig?.adLayoutFan ?: "",
                    nativeAdConfig?.bgColorFan ?: "",
                    nativeAdConfig?.borderColorFan ?: "",
                    nativeAdConfig?.buttonColorFan ?: "",
                )
                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShNtV2", "Load")
                adNative?.load(
                    this,
                    binding.adContainer as FrameLayout,
                    true
                )

                // init timer
                if (timersEnabled) {
                    val tonsatTimeoutSeconds = remoteConfig?.interTimeoutWhenShowNative ?: 0

                    nativeTimeoutHandler?.removeCallbacksAndMessages(null)
                    nativeTimeoutHandler = Handler(Looper.getMainLooper())
                    nativeTimeoutHandler?.postDelayed(
                        SplashTimeoutRunnable(this, 4),
                        tonsatTimeoutSeconds * 1000L
                    )
                }

                // Same pattern for code 3: timeoutNextScreenWhenShowNative of 8 posts it after
                // 8000 ms.
                if (timersEnabled) {
                    val toncTimeoutSeconds = remoteConfig?.timeoutNextScreenWhenShowNative ?: 0

                    interTimeoutHandler?.removeCallbacksAndMessages(null)
                    interTimeoutHandler = Handler(Looper.getMainLooper())
                    interTimeoutHandler?.postDelayed(
                        SplashTimeoutRunnable(this, 3),
                        toncTimeoutSeconds * 1000L
                    )
                }

                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShInScrAd", "NativeV2")
            }

            // ver 1 & native
            remoteConfig?.inscreenAdType?.lowercase() == "native_advance" -> {
                Log.v(LOG_TAG, "...show ad in screen: native_advance ver1")
                isNativeAdShow = true

                Log.v(LOG_TAG, "function loadAndShowNativeVer1")
                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShNtV1", "ClAdCm")
                val idAdNative = RemoteConfigKeys.keys?.splashKeys?.keyAdNativeSplash.let {
                    if (it.isNullOrBlank()) "ad_native_splash" else it
                }
                AdShowHelper.loadAndShowNativeAd(
                    lifecycle,
                    idAdNative,
                    binding.adContainer as FrameLayout,
                    null
                )
                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShInScrAd", "NativeV1")
            }

            else -> {
                Log.v(LOG_TAG, "...show ad in screen: no ad")
                isNativeAdShow = false
                EventTracker.logStepEvent(this, INSCREEN_AD_KEY, "LdNShInScrAd", "NoAd")
            }
        }
        Log.v(LOG_TAG, "...in-screen ad is show: $isNativeAdShow")

        EventTracker.logEvent(this, "initAd_ClAdOp")
        // With an in-screen ad, the full-screen ad is deferred to SplashTimeoutRunnable code 1
        // after inscreenAdShowDelayTime seconds (3 gives 3000 ms). The native branches do not
        // require a positive delay, so 0 or null posts it immediately.
        if (isNativeAdShow) {
            EventTracker.logEvent(this, "initAd_SplVsBnNtWa")
            // This handler is cleared in onDestroy.
            showDelayedText.postDelayed(
                SplashTimeoutRunnable(this, 1),
                (remoteConfig?.inscreenAdShowDelayTime ?: 0L) * 1000
            )
        } else {
            EventTracker.logEvent(this, "initAd_SplNoBnNt")
            loadFullScreenAd()
        }

        // preload intro ads according to the language screen flow
        val adId = RemoteConfigKeys.keyOr(
            RemoteConfigKeys.keys?.languageKeys?.keyScreenLanguageStart, "screen_language_start"
        )
        val languageStartConfig = ViewUtils.findConfig(this, LanguageConfig::class.java, adId) as LanguageConfig?
        if (languageStartConfig?.screenFlow?.contains("intro1") == true) {
            preloadIntroAd()
        } else {
            val adIdInter = RemoteConfigKeys.keys?.introKeys?.keyAdInterIntro.let {
                if (it.isNullOrBlank()) "ad_inter_intro" else it
            }
            val remoteInter = ViewUtils.findConfig(this, RemoteConfigAdInterModel::class.java, adIdInter) as RemoteConfigAdInterModel?
            if (remoteInter?.fan?.isUse == true && remoteInter.fan?.loadAt == AdPlacement.SPLASH) {
                AdShowHelper.loadInterAd(this, adIdInter)
            }
        }

        EventTracker.logEvent(this, "initAd_End")
        isInitAd = true
    }

    /**
     * On VER_2 screens the SDK is initialised at most once per activity, guarded by initAdLock;
     * other versions call MobileAds.initialize on every call. SplashInitListener receives the
     * caller tag and 0 or 1 for the two paths.
     */
    fun initMobileAds(from: String) {
        if (remoteConfig?.screenVersion == AdVersion.VER_2) {
            synchronized(initAdLock) {
                if (!initMobileAdsStarted) {
                    initMobileAdsStarted = true
                    MobileAds.initialize(this@SplashActivity, SplashInitListener(this, from, 0))
                }
            }
            return
        }
        MobileAds.initialize(this@SplashActivity, SplashInitListener(this, from, 1))
    }

    /**
     * Picks the full-screen ad by fullScreenAdType: OPEN uses the app-open helper, and every other
     * value, null included, uses an interstitial, either preloaded through AdManager or loaded
     * directly as InterSplashAd. A missing config on the OPEN or preload path navigates straight
     * on with goToNextActivity(false).
     */
    fun loadFullScreenAd() {
        Log.v(LOG_TAG, "function loadFullScreenAd")
        EventTracker.logStepEvent(this, SPLASH_OPEN_AD_KEY, "LdNShAdOp", "BeginF")
        when (remoteConfig?.fullScreenAdType) {
            AdType.OPEN -> {
                val idAdInterSplash = RemoteConfigKeys.keys?.splashKeys?.keyAdOpenSplash.let {
                    if (it.isNullOrBlank()) "ad_open_splash" else it
                }
                val remoteOpen = ViewUtils.findConfig(this, RemoteConfigAdAppopenResumeModel::class.java, idAdInterSplash) as RemoteConfigAdAppopenResumeModel?
                val resumeModel = remoteOpen?.toAppOpenResume()
                // A missing open-ad config, or one whose toAppOpenResume gives null, skips the ad
                // entirely.
                if (resumeModel == null) {
                    Log.v(LOG_TAG, "resumeModel is null")
                    goToNextActivity(false)
                } else {
                    // The static appOpenResume must be set before loadAndShow, which is given only
                    // the callback.
                    OpenAdHelper.appOpenResume = resumeModel
                    OpenAdHelper.loadAndShow(this, OpenAdCallback(this))
                }
            }

            else -> {
                val interModel = interSplashConfig
                // showInterSplash reads this same preload flag later to choose between the
                // preloaded show and adInterSplash.show.
                val isPreload = interModel?.preload?.isEnabled == true
                if (isPreload) {
                    val callback = InterPreloadCallback(this)
                    val model = interSplashConfig?.toInterAdConfig()
                    if (model == null) {
                        Log.v(LOG_TAG, "function preloadInterSplash: model is null")
                        goToNextActivity(false)
                    } else {
                        Log.v(LOG_TAG, "function start preload")
                        AdManager.preload(model, callback)
                    }
                } else {
                    Log.v(LOG_TAG, "...ad splash")
                    Log.v(LOG_TAG, "function initInterSplashByInterVer2")
                    EventTracker.logStepEvent(this, SPLASH_OPEN_AD_KEY, "InVer2Init", "BeginF")
                    val callback = InterVer2Callback(this)
                    EventTracker.logStepEvent(this, SPLASH_OPEN_AD_KEY, "InVer2Init", "InitSpIn")
                    val interSplash = InterSplashAd(
                        interSplashConfig?.adId ?: "",
                        interSplashConfig?.adName ?: ""
                    )
                    // Stored in the field so showInterSplash can show this instance once it is
                    // ready.
                    adInterSplash = interSplash
                    interSplash.isShow = interSplashConfig?.isShow ?: true
                    interSplash.isShowNextActivityBeforeAd = interSplashConfig?.isShowNextActivityBeforeAd == true
                    interSplash.adCallback = callback
                    EventTracker.logStepEvent(this, SPLASH_OPEN_AD_KEY, "InVer2Init", "EndF")
                    adInterSplash?.load(
                        this
                    )
                    EventTracker.logStepEvent(this, SPLASH_OPEN_AD_KEY, "LdNShAdOp", "ClV2")
                }
            }
        }
        // Logged on every path, including after a call to goToNextActivity above.
        EventTracker.logStepEvent(this, SPLASH_OPEN_AD_KEY, "LdNShAdOp", "Endf")
    }

    /**
     * Preloads the intro interstitial, then up to two native intro ads whose slots are 1-based
     * positions among the enabled intro pages; each ad is stored in IntroAdRegistry.ads under its
     * 0-based index.
     */
    private fun preloadIntroAd() {
        val remoteInterIntro =
            ViewUtils.findConfig(
                this,
                RemoteConfigAdInterModel::class.java,
                RemoteConfigKeys.introInterKey()
            ) as RemoteConfigAdInterModel?
        IntroAdRegistry.preloadInter(this, remoteInterIntro, AdPlacement.SPLASH)

        val intro1key = RemoteConfigKeys.keys?.introKeys?.keyAdNativeIntroFull
        val adInterSplash =
            ViewUtils.findConfig(
                this,
                AdConfig::class.java,
                RemoteConfigKeys.keyOr(intro1key, "ad_native_intro_full")
            ) as AdConfig?

        val remoteConfigAdMediationList =
            ViewUtils.findConfig(
                this,
                ConfigHolder::class.java,
                RemoteConfigKeys.introScreenKey()
            ) as ConfigHolder?

        val listRemoteConfigs = listOfNotNull(
            remoteConfigAdMediationList?.isShowIntro1,
            remoteConfigAdMediationList?.isShowIntro2,
            remoteConfigAdMediationList?.isShowIntro3,
            remoteConfigAdMediationList?.isShowIntro4,
        )

        // Keeps one true per enabled intro page, dropping false and null flags, so its size is the
        // number of pages shown.
        val mappedList = listRemoteConfigs.filter { it }.toMutableList()

        // A missing or 0 position makes the index -1 below, which disables that slot.
        val paramAdMedConf = remoteConfigAdMediationList?.nativePosition1 ?: 0
        val paramAdMedInterSplash = remoteConfigAdMediationList?.nativePosition2 ?: 0

        var idList = adInterSplash?.listIds?.toMutableList() ?: ArrayList()
        val interSplashName = adInterSplash?.adName ?: ""

        val paramInterSplash1 = paramAdMedConf - 1
        // Example: pages 1 to 3 shown gives size 3. Position1 of 2 inserts at index 1 and grows
        // the list to 4, so Position2 can then be as high as 4 (index 3).
        if (paramInterSplash1 >= 0 && paramAdMedConf <= mappedList.size) {
            // Takes ids from listIds in order, removing each one so the second slot gets the next
            // id; falls back to adId once the list is empty.
            val adId = if (idList.isEmpty()) adInterSplash?.adId else idList.removeAt(0)
            mappedList.add(paramInterSplash1, true)
            val adSplInter = IntroAdRegistry.createNativeAd(adId ?: "", "${interSplashName}_Pos1", adInterSplash, IntroAdSlotListener(paramInterSplash1))
            IntroAdRegistry.ads.put(paramInterSplash1, adSplInter)
            // Loaded with a null container, so the ad is only fetched now and placed later through
            // the registry.
            adSplInter?.load(this, null, false)
        }

        val paramInterSplash2 = paramAdMedInterSplash - 1
        // Unlike the first slot, the second slot does not insert into mappedList.
        if (paramInterSplash2 >= 0 && paramAdMedInterSplash <= mappedList.size) {
            val adId = if (idList.isEmpty()) adInterSplash?.adId else idList.removeAt(0)
            val adSplInter = IntroAdRegistry.createNativeAd(adId ?: "", "${interSplashName}_Pos2", adInterSplash, IntroAdSlotListener(paramInterSplash2))
            IntroAdRegistry.ads.put(paramInterSplash2, adSplInter)
            adSplInter?.load(this, null, false)
        }
    }

    /**
     * Hands the decision to NextScreenRouter, passing the config's default screen name, the
     * LanguageStartActivity class, the native-full flag and the splash inter key, which falls back
     * to "ad_inter_splash".
     */
    fun goToNextActivity(isNativeFull: Boolean) {
        Log.v(LOG_TAG, "function nextActivity showNativeFull: $isNativeFull")
        val defaultScreenName = remoteConfig?.nextScreenDefault
        val adIdInter = RemoteConfigKeys.keys?.splashKeys?.keyAdInterSplash.let {
            if (it.isNullOrBlank()) "ad_inter_splash" else it
        }

        NextScreenRouter.goToNextScreen(
            this, defaultScreenName,
            LanguageStartActivity::class.java,
            isNativeFull,
            adIdInter
        )
    }

    /**
     * Synchronised on the activity, so the first caller sets isDoneDelay and every later call is
     * ignored. A paused VER_2 screen stores the request for onResume; any other state shows the ad
     * now.
     */
    fun onAdReady() {
        synchronized(this) {
            if (isDoneDelay) return
            isDoneDelay = true
            // a paused VER_2 screen shows the inter once it resumes
            if (isPaused && remoteConfig?.screenVersion == AdVersion.VER_2) {
                resumePendingShow = true
                pendingShowInterAd = true
                return
            }
            showInterSplash()
        }
    }

    /**
     * Preload mode shows the cached interstitial through AdShowHelper, with
     * IntroNextListener(this, 2) handling what follows, or navigates when the config is missing.
     * Otherwise it shows adInterSplash, and does nothing if that was never created.
     */
    fun showInterSplash() {
        val isPreload = interSplashConfig?.preload?.isEnabled == true
        if (isPreload) {
            val interSplashConfig = interSplashConfig ?: run {
                Log.v(LOG_TAG, "function showInterSplashPreloaded: model is null")
                goToNextActivity(false)
                return
            }
            val adIdInterIntro = RemoteConfigKeys.keys?.splashKeys?.keyAdInterSplash.let {
                if (it.isNullOrBlank()) "ad_inter_splash" else it
            }
            AdShowHelper.showPreloadedInterstitial(
                this, adIdInterIntro, interSplashConfig, null,
                IntroNextListener(this, 2)
            )
            return
        }
        // non-preload
        adInterSplash?.show(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.v(LOG_TAG, "function onCreate SplashActivity")
        EventTracker.logScreenEvent(this, "onCreate")
        EventTracker.logEvent(this, "onCrSpl_BeginF")
        // installSplashScreen is called before super.onCreate, as the androidx splash screen API
        // expects.
        installSplashScreen()

        super.onCreate(savedInstanceState)

        EventTracker.logEvent(this, "onCrSpl_Binding")
        // Binds the layout by hand: each required child is looked up in turn, and missingId tracks
        // the first one not found so the exception names it.
        val view = layoutInflater.inflate(2131492910, null, false)
        var missingId = 2131296692
        val adContainer = ViewUtils.findChildViewById(2131296692, view) as FrameLayout?
        var textView: TextView? = null
        if (adContainer != null) {
            missingId = 2131296768
            if ((ViewUtils.findChildViewById(2131296768, view) as ImageView?) != null) {
                missingId = 2131297096
                if ((ViewUtils.findChildViewById(2131297096, view) as ProgressBar?) != null) {
                    missingId = 2131297494
                    textView = ViewUtils.findChildViewById(2131297494, view) as TextView?
                }
            }
        }
        // Example: if the container is found but the ImageView is not, missingId still holds the
        // second id and the exception names that resource. The ImageView and ProgressBar are
        // checked but not kept in the binding.
        if (adContainer == null || textView == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val root = view as ConstraintLayout
        binding = ActivitySplashBinding(root, adContainer, textView)
        setContentView(root)

        EventTracker.logEvent(this, "onCrSpl_ChkNet")
        // With no network the screen leaves before any fetch, consent request or timer starts.
        if (!ConnectivityUtils.isNetworkAvailable(this)) {
            EventTracker.logEvent(this, "noNet_FrOnCrSpl")
            EventTracker.logEvent(this, "splash_noInternet")
            startActivity(Intent(this, NoInternetActivity::class.java))
            finish()
            return
        }
        EventTracker.logEvent(this, "onCrSpl_ChkNetOK")
        EventTracker.logEvent(this, "onCrSpl_Rmcf")
        // The fetch and the consent request both run asynchronously; onCreate only starts them and
        // then the fallback timer, without waiting for either.
        getRemoteConfig2()
        EventTracker.logEvent(this, "onCrSpl_Consent")
        processConsent2()
        EventTracker.logEvent(this, "onCrSpl_EndF")
        initTimeOutForUmpNRemoteConfig()
    }

    /**
     * Removes every pending runnable, so no timeout or delayed show fires after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        showDelayedText.removeCallbacksAndMessages(null)
        delayAfterAdShowHandler?.removeCallbacksAndMessages(null)
        nativeTimeoutHandler?.removeCallbacksAndMessages(null)
        interTimeoutHandler?.removeCallbacksAndMessages(null)
        umpRemoteValueTimeoutRunnable?.removeCallbacksAndMessages(null)
        EventTracker.logScreenEvent(this, "onDes")
        super.onDestroy()
    }

    override fun onPause() {
        EventTracker.logScreenEvent(this, "onPause")
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        EventTracker.logScreenEvent(this, "onRs")
        super.onResume()
        isPaused = false
        // The deferred show runs only when a deferral is stored, the screen is VER_2 and the inter
        // is pending. resumePendingShow is cleared first, so each deferral is replayed once.
        if (resumePendingShow && remoteConfig?.screenVersion == AdVersion.VER_2 && pendingShowInterAd) {
            resumePendingShow = false
            showInterSplash()
        }
    }

    override fun onStop() {
        EventTracker.logScreenEvent(this, "onStop")
        super.onStop()
    }

    /**
     * Configures Firebase Remote Config with a one-hour minimum fetch interval (3600 s), so values
     * cached within the last hour are reused. It applies res/xml/remote_config_defaults when that
     * resource exists, since getIdentifier returns 0 otherwise. Completion, failure and
     * cancellation go to TaskListener, and success goes through DispatchCallback and
     * ActionDispatcher, all sharing one DelegatingCallback. An exception here is only logged,
     * which leaves the screen to the fallback timeout.
     */
    private fun getRemoteConfig2() {
        Log.v(LOG_TAG, "function getRemoteConfig2")
        EventTracker.logEvent(this, "SplRmcf_BeginF")
        val remoteConfigCallback = DelegatingCallback(this, 24)
        EventTracker.logEvent(this, "SplRmcf_ClLibFn")
        try {
            EventTracker.logEvent(this, "rmcf3_beginF")
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
            settingsBuilder.setMinimumFetchIntervalInSeconds(3600L)
            firebaseRemoteConfig.setConfigSettingsAsync(settingsBuilder.build())
            try {
                val identifier = resources.getIdentifier("remote_config_defaults", "xml", packageName)
                if (identifier != 0) {
                    EventTracker.logEvent(this, "rmcf3_def_success")
                    firebaseRemoteConfig.setDefaultsAsync(identifier)
                } else {
                    EventTracker.logEvent(this, "rmcf3_def_fail")
                }
            } catch (e: Exception) {
                EventTracker.logEvent(this, "rmcf3_def_except")
            }
            EventTracker.logEvent(this, "rmcf3_fetStart")
            // The addOn… calls return the same Task, so fetchTask is the fetchAndActivate task and
            // gets its success and cancel listeners below.
            val fetchTask = firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(TaskListener(this, remoteConfigCallback))
                .addOnFailureListener(TaskListener(this, remoteConfigCallback))
            val onFetchSuccess = ActionDispatcher(13, this, remoteConfigCallback)
            fetchTask.addOnSuccessListener(DispatchCallback(onFetchSuccess, 3))
                .addOnCanceledListener(TaskListener(this, remoteConfigCallback))
            EventTracker.logEvent(this, "rmcf3_fetEndF")
        } catch (e: Exception) {
            EventTracker.logEvent(this, "rmcf3_fetExeception")
        }
        EventTracker.logEvent(this, "SplRmcf_EndF")
    }

    /**
     * Requests a UMP consent-info update with default parameters. Success goes to
     * ConsentSuccessListener and failure to ConsentCallbacks(onConsentComplete, 2); a thrown
     * exception is only logged.
     */
    private fun processConsent2() {
        Log.v(LOG_TAG, "function processConsent2")
        try {
            EventTracker.logUmpEvent(this, "ump_SplConsentBg")
            val manager = AdSdkHolder.getInstance(applicationContext)
            consentManager = manager
            val onConsentComplete = ConsentCallbacks(this, 28)
            val parameters = ConsentRequestParameters.Builder().build()
            manager.consentInformation.requestConsentInfoUpdate(
                this,
                parameters,
                ConsentSuccessListener(manager, this, onConsentComplete),
                ConsentCallbacks(onConsentComplete, 2)
            )
            EventTracker.logUmpEvent(this, "ump_SplConsentEn")
            Log.v(LOG_TAG, "...consent finish")
        } catch (e: Exception) {
            Log.v(LOG_TAG, "...exception in consent")
            EventTracker.logUmpEvent(this, "ump_SplConsent_exception")
        }
    }

    /**
     * Posts SplashTimeoutRunnable code 0 after TIME_OUT, the fallback for a fetch or consent step
     * that never completes.
     */
    private fun initTimeOutForUmpNRemoteConfig() {
        Log.v(LOG_TAG, "function initTimeOutForUmpNRemoteConfig")
        umpRemoteValueTimeoutRunnable = Handler(Looper.getMainLooper())
        EventTracker.logEvent(this, "SplHdlTiO_Wait")
        umpRemoteValueTimeoutRunnable?.postDelayed(SplashTimeoutRunnable(this, 0), TIME_OUT)
        EventTracker.logEvent(this, "SplHdlTiO_Done")
    }

    /**
     * The Remote Config fetch has finished (the callback DelegatingCallback(this, 24) hears it): on
     * success the splash, ad-switch, in-screen native and interstitial configs are read, the timers are
     * allowed and the ad SDK is started (initAds2 runs once consent is also done). A failed fetch leaves
     * the screen to the timeout.
     */
    fun onRemoteConfigFetched(isSuccess: Boolean) {
        Log.v(LOG_TAG, "function onRemoteConfigFetched $isSuccess")
        if (!isSuccess) {
            EventTracker.logEvent(this, "SplRmcf_Fail")
            return
        }
        // Each lookup uses the keyed name or its default; any of these configs can come back null,
        // and the branches in initAds2 and loadFullScreenAd handle that.
        remoteConfig = ViewUtils.findConfig(this, RemoteConfigScreenSplashModel::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.splashKeys?.keyScreenSplash, "screen_splash"))
        adListConfig = ViewUtils.findConfig(this, AdListConfig::class.java, RemoteConfigKeys.adListKey())
        nativeAdConfig = ViewUtils.findConfig(this, AdConfig::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.splashKeys?.keyAdNativeSplash, "ad_native_splash"))
        interSplashConfig = ViewUtils.findConfig(this, RemoteConfigAdInterModel::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.splashKeys?.keyAdInterSplash, "ad_inter_splash"))
        // Both flags are set before initMobileAds, so every path it triggers sees the timers
        // enabled and the config gate open.
        timersEnabled = true
        isSuccessfulRemoteValue = true
        EventTracker.logEvent(this, "SplRmcf_Done")
        initMobileAds("rmcf")
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Marks the native ad loaded, then does nothing more unless timers are enabled. With
         * skipDelayAfterAdShow it navigates at once; otherwise it replaces any pending delay with
         * SplashTimeoutRunnable code 2 after interDelayShowWhenShowNative seconds, so a value of 2
         * gives 2000 ms and null gives 0.
         */
        fun scheduleSplashTimeout(splashActivity: SplashActivity) {
            splashActivity.isNativeAdLoaded = true
            if (!splashActivity.timersEnabled) return
            if (splashActivity.skipDelayAfterAdShow) {
                splashActivity.goToNextActivity(false)
            } else {
                val delaySeconds =
                    splashActivity.remoteConfig?.interDelayShowWhenShowNative ?: 0
                splashActivity.delayAfterAdShowHandler?.removeCallbacksAndMessages(null)
                splashActivity.delayAfterAdShowHandler = Handler(Looper.getMainLooper())
                splashActivity.delayAfterAdShowHandler?.postDelayed(
                    SplashTimeoutRunnable(splashActivity, 2),
                    delaySeconds * 1000L
                )
            }
        }
    }
}
