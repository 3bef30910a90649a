/*
 * Runs a language-picking start screen and sets up the ads and remote-config state around it.
 * initView counts how many times the screen has opened in shared preferences, reads the screen,
 * ad-list and bottom-ad configs, and wires the list adapter, the buttons and the LanguageViewModel
 * observers. initAd reads adConfig, adVersion, isReloadAd and openCount, which initView sets, so
 * initView has to run first or those fields keep their defaults. initAd then picks a native ad
 * path, starts an optional reload timer, resets interstitial state, works out an update state and
 * loads an optional drop ad. onDestroy releases every loader and stops the timer, and saveLanguage
 * stores the choice and shows a popup.
 */
package com.obvero.ui.language

import adapters.LanguageAdapter
import ads.config.AdConfig
import ads.config.InterIntervalConfig
import ads.config.RemoteConfigAdAppopenResumeModel
import app.ads.manager.AdShowHelper
import tracking.logEvent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import app.config.RemoteConfigKeys
import common.BitmapUtils
import databinding.LanguageStartBinding
import interstitial.InterAdState
import languagescreen.AdIntervalHolder
import languagescreen.NativeAdListener
import nativead.NativeAdLoader
import popup.showImagePopup
import app.config.AdListConfig
import remoteconfig.LanguageConfig
import update.UpdateInfo
import utils.ViewUtils
import app.language.LanguageViewModel

class LanguageStartActivity : BaseActivity<LanguageStartBinding>() {

    private val TAG = "V1Lib_B9Default_LanguageStartActivityTag"
    /**
     * Read from preferences and incremented in initView, so it is 1 on the first open. It chooses
     * the L1 or L2 ad ids and drop id, and it is passed to loadLanguages.
     */
    private var openCount = 0
    /**
     * Stays null until initView runs, and every use is null-safe. Without a config, back is
     * ignored, drop ads are skipped and isReloadAd is false.
     */
    private var languageConfig: LanguageConfig? = null

    // Config
    private var adConfig: AdConfig? = null

    // Ad variables
    private var adVersion = "ver1"
    /**
     * Comes from isReloadWhenResume. It only matters when adVersion is "ver2", where it chooses
     * the two-loader path over the single loader.
     */
    private var isReloadAd = false
    /**
     * Each loader is created in initAd and released and nulled in onDestroy. The single loader
     * serves ver2 without reload, X and Y serve ver2 with reload, dropLoader serves the native
     * drop and timerLoader serves the reload timer.
     */
    private var adLoaderSingle: NativeAdLoader? = null
    private var adLoaderX: NativeAdLoader? = null
    private var adLoaderY: NativeAdLoader? = null
    private var dropLoader: NativeAdLoader? = null
    private var timerLoader: NativeAdLoader? = null
    /**
     * Bound to the main looper, so reloadTimer runs on the UI thread where it can touch
     * binding.adContainer.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept so onDestroy can remove the pending post; otherwise the runnable keeps rescheduling
     * itself after the screen is gone.
     */
    private var reloadTimer: Runnable? = null
    var isAdLLoaded = false
    var isAdM1Loaded = false
    /**
     * First argument of every logEvent call here. initView replaces it with the normalized ad
     * name.
     */
    private var logEventAdName = "adNtLang"

    // Adapter
    private val interFanManager by lazy { LanguageAdapter() }

    /**
     * Created on first access; initView sets its delayMillis from the translate popup delay, given
     * in seconds.
     */
    private val timerHolder by lazy { AdIntervalHolder(this) }

    /**
     * Key in "SystemSharePreference" that holds how many times this screen has been opened.
     */
    private val OPEN_COUNT_KEY = "lang_start_open_count"

    override fun initListener() {
        // Selection goes through the view model; the selectedItem observer in initView then
        // redraws the list.
        interFanManager.clickListener = { item ->
            viewModel<LanguageViewModel>().selectItem(item)
        }
    }

    override fun inflateBinding(): LanguageStartBinding {
        return LanguageStartBinding.inflate(layoutInflater)
    }

    /**
     * When isReload is false or the config is missing, the back press is swallowed.
     */
    override fun handleBack() {
        // Back is only handled when the screen config allows it
        if (languageConfig?.isReload() == true) {
            super.handleBack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adLoaderX?.release()
        adLoaderY?.release()
        adLoaderSingle?.release()
        adLoaderSingle = null
        dropLoader?.release()
        dropLoader = null
        adLoaderY = null
        adLoaderX = null
        timerLoader?.release()
        timerLoader = null

        // Removing the callback breaks the self-reposting chain started in initAd.
        reloadTimer?.let { handler.removeCallbacks(it) }
    }

    override fun initAd() {

        Log.v(TAG, "function initAd...")
        logEvent(logEventAdName, "LangAct_InitAd", "BeginF")
        // initView lowercases adVer, so "VER2" also matches. Any other value, including a missing
        // config, takes the ver1 branch.
        if(adVersion == "ver2") {
            if(isReloadAd) {
                Log.v(TAG, "...call ad native v2 with reload")
                logEvent(logEventAdName, "LangAct_InitAd", "ver2Re")

                Log.v(TAG, "function initAdNativeSimpleV2AndReload")
                Log.v(TAG, "...init ad for screen view count: "+ openCount )
                run initNativeV2AndReload@{
                    // First open uses adIdL1, later opens use adIdL2. A missing value gives "",
                    // which splits to one element, so the block returns early and creates no
                    // loaders. For example, "a,b" makes X load "a" and Y load "b"; ids after the
                    // second are ignored.
                    val adNameLL = if (openCount == 1) adConfig?.adIdL1 ?: "" else adConfig?.adIdL2 ?: ""
                    val adNameKeyLL = adNameLL.split(",")
                    // needs at least two ad ids
                    if(adNameKeyLL.size < 2) {
                        // Leaves only the labeled run block; the timer, interstitial, update and
                        // drop setup below still run.
                        return@initNativeV2AndReload
                    }
                    if(openCount == 1) {
                        Log.v(TAG, "...using ad_id_l1")
                        adLoaderX = NativeAdLoader(adNameKeyLL[0], (adConfig?.adName ?: "") + "L1X")
                        adLoaderY = NativeAdLoader(adNameKeyLL[1], (adConfig?.adName ?: "") + "L1Y")
                    } else {
                        Log.v(TAG, "...using ad_id_l2")
                        adLoaderX = NativeAdLoader(adNameKeyLL[0], (adConfig?.adName ?: "") + "L2X")
                        adLoaderY = NativeAdLoader(adNameKeyLL[1], (adConfig?.adName ?: "") + "L2Y")
                    }

                    // ===== Ad card =====

                    val btnColorXInt = try { adConfig?.clicked?.btnActColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
                    // parseColor throws on a malformed color string, and the catch turns that into
                    // null. The same button color value is passed to both X and Y.
                    adLoaderX?.configure(
                        adConfig?.isShow ?: true,
                        adConfig?.adLayoutFile ?: "",
                        adConfig?.bgColor,
                        adConfig?.borderColor,
                        null,
                        btnColorXInt
                    )
                    adLoaderX?.configureFan(
                        isChangeButtonClickOnlyWhenFan = adConfig?.isChangeButtonClickOnlyWhenFan == true,
                        isChangeDisableClickAllWhenFan = adConfig?.isChangeDisableClickAllWhenFan == true,
                        adLayoutFileNameFan = adConfig?.adLayoutFan ?: "",
                        bgColorFan = adConfig?.bgColorFan ?: "",
                        borderColorFan = adConfig?.borderColorFan ?: "",
                        buttonBgColorFan = adConfig?.buttonColorFan ?: ""
                    )

                    adLoaderY?.configure(
                        adConfig?.isShow ?: true,
                        adConfig?.adLayoutFile ?: "",
                        adConfig?.bgColor,
                        adConfig?.borderColor,
                        null,
                        btnColorXInt
                    )
                    adLoaderY?.configureFan(
                        isChangeButtonClickOnlyWhenFan = adConfig?.isChangeButtonClickOnlyWhenFan == true,
                        isChangeDisableClickAllWhenFan = adConfig?.isChangeDisableClickAllWhenFan == true,
                        adLayoutFileNameFan = adConfig?.adLayoutFan ?: "",
                        bgColorFan = adConfig?.bgColorFan ?: "",
                        borderColorFan = adConfig?.borderColorFan ?: "",
                        buttonBgColorFan = adConfig?.buttonColorFan ?: ""
                    )
                    // Both loaders target the same container; only X gets true as the last
                    // argument, as the single loader does.
                    adLoaderX?.load(this, binding.adContainer, true)
                    adLoaderY?.load(this, binding.adContainer, false)
                }
            } else {
                Log.v(TAG, "...call ad native v2 no reload")
                logEvent(logEventAdName, "LangAct_InitAd", "ver2NoRe")

                Log.v(TAG, "function initAdNativeSimpleV2NotReload")
                // ad not reload LL
                adLoaderSingle = NativeAdLoader(adConfig?.adId ?: "", adConfig?.adName ?: "")
                adLoaderSingle?.configure(
                    adConfig?.isShow ?: true,
                    adConfig?.adLayoutFile ?: "",
                    adConfig?.bgColor,
                    adConfig?.borderColor,
                    null,
                    null
                )
                adLoaderSingle?.configureFan(
                    isChangeButtonClickOnlyWhenFan = adConfig?.isChangeButtonClickOnlyWhenFan == true,
                    isChangeDisableClickAllWhenFan = adConfig?.isChangeDisableClickAllWhenFan == true,
                    adLayoutFileNameFan = adConfig?.adLayoutFan ?: "",
                    bgColorFan = adConfig?.bgColorFan ?: "",
                    borderColorFan = adConfig?.borderColorFan ?: "",
                    buttonBgColorFan = adConfig?.buttonColorFan ?: ""
                )
                adLoaderSingle?.load(this, binding.adContainer, true)
            }
        } else {
            val bottomNativeListener = NativeAdListener(this@LanguageStartActivity)
            // The key falls back to "ad_native_language_bottom" when the remote key is null or
            // blank. The plain let still runs on null, and isNullOrBlank handles that case.
            AdShowHelper.loadAndShowNativeAd(
                    lifecycle,
                    RemoteConfigKeys.keys?.languageKeys?.keyAdNativeLanguageBottom.let { if (it.isNullOrBlank()) "ad_native_language_bottom" else it },
                    binding.adContainer,
                    bottomNativeListener
            )
            logEvent(logEventAdName, "LangAct_InitAd", "ver1")
            Log.v(TAG, "...call ad native v1")
        }


        // Timer listener for reload
        Log.v(TAG, "function initAdNativeTimerV2")
        // Created on every ad path, even when the reload timer is disabled. Its name gets the
        // "RlTi" suffix.
        timerLoader = NativeAdLoader(adConfig?.adIdRdTimer ?: "", (adConfig?.adName ?: "") + "RlTi")
        timerLoader?.configure(
            adConfig?.isShow ?: true,
            adConfig?.adLayoutFile ?: "",
            adConfig?.bgColor,
            adConfig?.borderColor,
            null,
            null
        )
        timerLoader?.configureFan(
            isChangeButtonClickOnlyWhenFan = adConfig?.isChangeButtonClickOnlyWhenFan == true,
            isChangeDisableClickAllWhenFan = adConfig?.isChangeDisableClickAllWhenFan == true,
            adLayoutFileNameFan = adConfig?.adLayoutFan ?: "",
            bgColorFan = adConfig?.bgColorFan ?: "",
            borderColorFan = adConfig?.borderColorFan ?: "",
            buttonBgColorFan = adConfig?.buttonColorFan ?: ""
        )

        Log.v(TAG, "function initTimerReloadNative")
        val isReloadTimer = adConfig?.isAutoReloadTimer ?: false
        // The interval is in seconds and converted to milliseconds, so 30 becomes 30000. A null or
        // zero interval, or a false flag, means no timer.
        val timeReloadNativeAd = (adConfig?.adReloadTimerInterval ?: 0L) * 1000

        if(isReloadTimer && timeReloadNativeAd > 0) {
            Log.v(TAG, "...setting reload timer with timer = " + timeReloadNativeAd)
            // Loads timerLoader into adContainer, then reposts itself. Reloads therefore repeat
            // every interval until onDestroy removes the callback, and the first load waits one
            // full interval.
            reloadTimer = object : Runnable {
                override fun run() {
                    timerLoader?.load(this@LanguageStartActivity, binding.adContainer, false)
                    handler.postDelayed(this, timeReloadNativeAd)
                }
            }
            reloadTimer?.let { t -> handler.postDelayed(t, timeReloadNativeAd) }
        }

        Log.v(TAG, "function initInterAd")
        val configInterAll = ViewUtils.findConfig(this,
            InterIntervalConfig::class.java ,
            RemoteConfigKeys.keys?.interKeys?.keyAdConfigAll .let { if (it.isNullOrBlank()) "ad_config_all" else it })
        // Replaces the shared configs only when a config is found; otherwise the previous value
        // stays.
        if (configInterAll != null) {
            InterAdState.configs = configInterAll
        }
        InterAdState.configs
        System.currentTimeMillis()
        // Clears the shared showing flag each time this screen sets up its ads.
        InterAdState.isShowing = false

        Log.v(TAG, "function initOpenResumeAd")
        val configOpenApp = ViewUtils.findConfig(this,
            RemoteConfigAdAppopenResumeModel::class.java,
            RemoteConfigKeys.keys?.appOpenKeys?.keyAdAppopenResume .let { if (it.isNullOrBlank()) "ad_appopen_resume" else it })

        Log.v(TAG, "function setUpdateVersion")
        // Only when update info is found are the update URL and state written to BitmapUtils for
        // other code to read.
        val updateInfo = ViewUtils.findConfig(this,
            UpdateInfo::class.java,
            RemoteConfigKeys.keys?.versionKeys?.keyVersionUpdate .let { if (it.isNullOrBlank()) "version_update" else it })
        if (updateInfo != null) {
            val ctx = applicationContext
            // check skip forced, optional, ignore
            var stateUpdate = 0
            try {
                // lay ra version ma app dang dung
                val versionApp = try { ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName.toString() } catch (e: PackageManager.NameNotFoundException) { "" }
                // update url
                BitmapUtils.updateUrl = updateInfo.updateUrl()
                // version on config
                val versionOnConfig = updateInfo.latestVersion()
                // Dots are stripped and the rest is parsed as Long; both numbers must exceed 1 and
                // the app number must be lower. For example, app "1.2.3" gives 123 and latest
                // "1.3.0" gives 130, so the list checks below run. Non-numeric text throws and
                // ends in the catch.
                stateUpdate = when {
                    versionApp.isEmpty() || versionOnConfig.isEmpty() -> 0
                    // Tính trạng thái để hiện thông báo hay không
                    versionApp.replace(".","").toLong() > 1 && updateInfo.latestVersion().replace(".","").toLong() > 1 && versionApp.replace(".","").toLong() < updateInfo.latestVersion().replace(".","").toLong() -> {
                        when {
                            // The lists are checked in order (ignored, forced, optional), and the
                            // first match wins. Each list is dot-stripped and split on commas, so
                            // "1.2.3,1.2.4" becomes ["123","124"] and needs an exact entry match.
                            updateInfo.ignoredVersions().replace(".","").split(",").contains(versionApp.replace(".","")) -> {
                                // nếu app đang dùng nằm trong các version skip thì hiện tại k thông báo
                                0
                            }
                            updateInfo.forcedVersions().replace(".","").split(",").contains(versionApp.replace(".","")) -> {
                                // là forced update
                                1
                            }
                            updateInfo.optionalVersions().replace(".","").split(",").contains(versionApp.replace(".","")) -> {
                                // là optional update
                                2
                            }
                            else -> {
                                0
                            }
                        }
                    }
                    else -> {
                        0
                    }
                }
            } catch (e: Exception) {
                // Any exception, including a number parse failure, leaves the state at 0.
                stateUpdate = 0
            }
            BitmapUtils.updateState = stateUpdate
        }
        // The drop ad needs both adConfig's nativeDrop.isUse and the screen config's native drop
        // flag.
        if(adConfig?.nativeDrop?.isUse == true) {
            if(languageConfig?.isNativeDropEnabled() == true) {
                Log.v(TAG, "function initNativeDrop")
                val adIdDropList = adConfig?.nativeDrop?.adId
                // The first open uses the first id. Later opens use the last id only when the list
                // has exactly two entries; otherwise no drop loader is made. For example,
                // ["a","b"] on the third open gives "b", while ["a"] on the second open gives
                // nothing.
                val isTwoADropKey = adIdDropList != null && adIdDropList.size == 2
                val adIdDrop: String?
                val adNameDrop: String
                if (openCount == 1) {
                    adIdDrop = adConfig?.nativeDrop?.adId?.firstOrNull()
                    adNameDrop = (adConfig?.adName ?: "") + "_DropL1"
                } else if (isTwoADropKey) {
                    adIdDrop = adConfig?.nativeDrop?.adId?.lastOrNull()
                    adNameDrop = (adConfig?.adName ?: "") + "_DropL2"
                } else {
                    adNameDrop = ""
                    adIdDrop = null
                }

                if (adIdDrop != null) {
                    dropLoader = NativeAdLoader(adIdDrop, adNameDrop)
                    adConfig?.let { cfg ->
                        dropLoader?.configure(
                            cfg.isShow ?: true,
                            cfg.adLayoutFile ?: "",
                            cfg.bgColor,
                            cfg.borderColor,
                            null,
                            null
                        )
                        dropLoader?.configureFan(
                            isChangeButtonClickOnlyWhenFan = cfg.isChangeButtonClickOnlyWhenFan == true,
                            isChangeDisableClickAllWhenFan = cfg.isChangeDisableClickAllWhenFan == true,
                            adLayoutFileNameFan = cfg.adLayoutFan ?: "",
                            bgColorFan = cfg.bgColorFan ?: "",
                            borderColorFan = cfg.borderColorFan ?: "",
                            buttonBgColorFan = cfg.buttonColorFan ?: ""
                        )
                    }
                    // Loaded with a null container, unlike the other loaders, which use
                    // adContainer.
                    dropLoader?.load(this, null, false)
                }

            }
        }
    }

    override fun initView() {

        binding.languageList.adapter = interFanManager
        Log.v(TAG, "function initView LanguageStartActivity")
        // Read, increment, write back: on a first install the stored 0 becomes 1. KTX edit applies
        // the change without waiting for the disk write.
        openCount = getSharedPreferences("SystemSharePreference", MODE_PRIVATE)
            .getInt(OPEN_COUNT_KEY, 0) + 1

        getSharedPreferences("SystemSharePreference", MODE_PRIVATE)
            .edit { putInt(OPEN_COUNT_KEY, openCount) }
        Log.v(TAG, "...screen open count "+ openCount)

        // Each config key falls back to a fixed default when the remote key is absent.
        languageConfig = ViewUtils.findConfig(
            this,
            LanguageConfig::class.java ,
            RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.languageKeys?.keyScreenLanguageStart, "screen_language_start")
        )
        val adListConfig = ViewUtils.findConfig(
            this,
            AdListConfig::class.java,
            RemoteConfigKeys.adListKey()
        )
        adConfig = ViewUtils.findConfig(
            this,
            AdConfig::class.java,
            RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.languageKeys?.keyAdNativeLanguageBottom, "ad_native_language_bottom")
        )

        val delayTime = languageConfig?.getTranslatePopup()?.delayTime
        if (delayTime != null) {
            // Seconds to milliseconds, so 5 becomes 5000; with no popup delay the holder keeps its
            // own value.
            timerHolder.delayMillis = delayTime.toInt() * 1000L
        }
        // A missing adVer gives "ver1", which sends initAd down the AdShowHelper path.
        adVersion = adConfig?.adVer?.lowercase() ?: "ver1"
        isReloadAd = languageConfig?.isReloadWhenResume() ?: false
        logEventAdName = ViewUtils.normalizeKey(adConfig?.adName ?: "ad_native_language_bottom")

        Log.v(TAG, "...ad native status: version="+adVersion +", reload ="+ isReloadAd)
        Log.v(TAG, "...logEventAdName="+ logEventAdName)

        // 01 ─── Buttons ──────────────────────────────────────────────────────

        binding.btnBack.setOnClickListener {
            onBackPressed()
        }

        binding.btnNext.setOnClickListener {
            saveLanguage()
        }

        // 02 ─── Adapter ──────────────────────────────────────────────────────

        viewModel<LanguageViewModel>().resultList.observe(this) { results ->
            interFanManager.submitList(results)
        }

        // 03 ─── Refresh adapter when the selection changes ───────────────────

        viewModel<LanguageViewModel>().selectedItem.distinctUntilChanged().observe(this) {
            // distinctUntilChanged skips repeats of the same selection; a change redraws every
            // row, so old and new highlights both update.
            interFanManager.notifyDataSetChanged()
        }

        // Called after the observers are registered, so the first result list reaches the adapter.
        viewModel<LanguageViewModel>().loadLanguages(languageConfig, openCount)
    }

    override fun createViewModel(): ViewModel = LanguageViewModel()

    fun saveLanguage() {
        var activeLanguage = viewModel<LanguageViewModel>().findActiveItem()?.languageCode
        // With no active item the code falls back to "en"; an empty code skips the language write,
        // but the region name below is always written.
        if (activeLanguage == null) activeLanguage = "en"
        if (activeLanguage != "") {
            getSharedPreferences("data", MODE_PRIVATE).edit {
                putString("KEY_LANGUAGE", activeLanguage)
            }
        }
        val selectedName = viewModel<LanguageViewModel>().getSelectedName() ?: ""

        getSharedPreferences("data", MODE_PRIVATE).edit {
            putString("KEY_REGION_NAME", selectedName)
        }

        // The popup URL comes from the screen config and is null when that config is missing.
        showImagePopup(languageConfig?.getPopupUrl(), false)
    }

    companion object {
        const val START_VALUE = 0

        /**
         * Hides btnBack and btnNext at once when cancelTimeout is true, in which case delayMillis
         * is ignored. Otherwise it hides them after delayMillis through a new main-looper Handler,
         * and that post is not removed in onDestroy.
         */
        fun hideAdViews(activity: LanguageStartActivity,delayMillis: Long = 0L, cancelTimeout : Boolean = false) {
            if (cancelTimeout) {
                activity.binding.btnBack.visibility = View.GONE
                activity.binding.btnNext.visibility = View.GONE
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    activity.binding.btnBack.visibility = View.GONE
                    activity.binding.btnNext.visibility = View.GONE
                }, delayMillis)

            }
        }
    }

}
