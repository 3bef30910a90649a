/*
 * Runs a four-page intro carousel whose page list, skip-button layout and ad behaviour come from
 * remote-config objects. initView counts screen opens in shared preferences and loads those config
 * objects into fields. loadSlides builds the pages from them, applyTextStyle and
 * adjustLayoutParams place the skip button and dots, and initAds copies the open count and configs
 * into the shared IntroAdRegistry before choosing a native-ad path and an interstitial path.
 * onNextClicked advances pages and, past the last page, hands off to the interstitial path initAds
 * prepared. Code that reads the config fields before initView has run sees null and falls back to
 * its defaults.
 */
package com.obvero.ui.intro1

import adapter.IntroPagerAdapter
import ads.config.AdConfig
import ads.config.AdPlacement
import ads.config.RemoteConfigAdInterModel
import app.ads.manager.AdShowHelper
import preload.AdManager
import tracking.EventTracker
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import base.getBinding
import com.brilavo.superzoomcamera.R
import app.config.RemoteConfigKeys
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.IntroBinding
import ads.interstitial.InterFanManager
import ads.listener.AdShowListener
import introads.IntroAdRegistry
import ads.model.ClosePosition
import model.PageItem
import navigation.IntentFactory
import app.config.AdListConfig
import remoteconfig.ConfigHolder
import interad.InterSplashAd
import utils.ViewUtils
import viewmodel.IntroViewModel

class IntroActivity1 : BaseActivity<IntroBinding>() {

    companion object {
        const val START_INDEX = 0
    }

    /**
     * One-based count of how many times initView has run, kept across launches under openCountKey;
     * initAds uses the value 1 to pick adIdL1 over adIdL2.
     */
    var screenOpenCount = 0
    /**
     * Filled in initView and null until then; every reader uses ?. and a default, so a missing
     * config key changes behaviour instead of crashing.
     */
    var config: ConfigHolder? = null
    var adConfig: AdConfig? = null
    var introAd: RemoteConfigAdInterModel? = null

    val logTag: String = "Sample_IntroActivityTag"
    val openCountKey: String = "intro_open_count"

    val adapter: IntroPagerAdapter by lazy { IntroPagerAdapter() }

    override fun createViewModel(): IntroViewModel = IntroViewModel()

    override fun getViewModel(): IntroViewModel = super.getViewModel() as IntroViewModel

    override fun initView() {
        Log.v(logTag, "function initView IntroActivity1")
        getBinding().viewPager.adapter = adapter
        val dotsIndicator = getBinding().dotsIndicator
        val viewPager = getBinding().viewPager
        dotsIndicator.attachTo(viewPager)

        // Reads the stored count and adds one, then writes it back: the first launch reads 0 and
        // stores 1, the next reads 1 and stores 2.
        screenOpenCount = getSharedPreferences("SystemSharePreference", MODE_PRIVATE).getInt(openCountKey, 0) + 1
        getSharedPreferences("SystemSharePreference", MODE_PRIVATE).edit {
            putInt(openCountKey, screenOpenCount)
        }
        Log.v(logTag, "...screen open count $screenOpenCount")
        val adListConfig = ViewUtils.findConfig(this, AdListConfig::class.java, RemoteConfigKeys.adListKey())
        config = ViewUtils.findConfig(this, ConfigHolder::class.java, RemoteConfigKeys.introScreenKey())
        // The native-ad config key is taken from the intro keys, with "ad_native_intro" passed as
        // the alternative, the same fallback name initAds uses.
        adConfig = ViewUtils.findConfig(this, AdConfig::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.introKeys?.keyAdNativeIntro, "ad_native_intro"))

        introAd = ViewUtils.findConfig(this, RemoteConfigAdInterModel::class.java, RemoteConfigKeys.introInterKey())
        // Passing a null flag keeps the skip button visible, because only an explicit false hides
        // it.
        updateSkipVisibility(config?.configData?.isVisible)
    }

    override fun initListeners() {
        getBinding().viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.v(logTag, "...page selected $position")
            }
        })
        // Skip, action and the adapter's next callback all go through onNextClicked, so the
        // last-slide hand-off happens the same way from each.
        getBinding().skipButton.setOnClickListener { onNextClicked() }
        getBinding().actionButton.setOnClickListener { onNextClicked() }
        adapter.onNextClick = { onNextClicked() }
        // Moves one page forward directly, without the last-slide check that onNextClicked
        // performs.
        adapter.onAdClosed = { getBinding().viewPager.currentItem = getBinding().viewPager.currentItem + 1 }
    }

    override fun loadSlides() {
        // The observer resubmits every later value of items to the adapter, including the value
        // set at the end of this method and any submitSlides call from initAds.
        getViewModel().items.observe(this) { items -> adapter.submitList(items) }
        val viewModel = getViewModel()
        val config = config
        // Visibility defaults differently from enablement: with no config every page gets
        // isVisible false but enabled true. The argument named page1Enabled receives each page's
        // own enabled flag.
        val collectResult = listOf(
            PageItem(
                imageRes = R.drawable.intro_slide_1_background,
                titleRes = R.string.welcome_to_text,
                descriptionRes = R.string.welcome_desc_text,
                isVisible = config?.page1Visible == true,
                page1Enabled = config?.page1Enabled ?: true
            ),
            PageItem(
                imageRes = R.drawable.intro_slide_2_background,
                titleRes = R.string.stay_ahead_text,
                descriptionRes = R.string.stay_ahead_desc_text,
                isVisible = config?.page2Visible == true,
                page1Enabled = config?.page2Enabled ?: true
            ),
            PageItem(
                imageRes = R.drawable.intro_slide_3_background,
                titleRes = R.string.work_happy_text,
                descriptionRes = R.string.work_happy_desc_text,
                isVisible = config?.page3Visible == true,
                page1Enabled = config?.page3Enabled ?: true
            ),
            PageItem(
                imageRes = R.drawable.intro_slide_4_background,
                titleRes = R.string.stay_safe_text,
                descriptionRes = R.string.stay_safe_desc_text,
                isVisible = config?.page4Visible == true,
                page1Enabled = config?.page4Enabled ?: true
            )
        )
        val collectPair = mutableListOf<PageItem>()
        // A missing config counts as true here, so all four pages are kept.
        val pageEnabledFlags = listOf(
            config?.page1Native ?: true,
            config?.page2Native ?: true,
            config?.page3Native ?: true,
            config?.page4Native ?: true
        )
        // Keeps pages in their original order. For example, flags true, false, true, true keep
        // pages 1, 3 and 4.
        pageEnabledFlags.forEachIndexed { i, isEnabled ->
            if (isEnabled) collectPair.add(collectResult[i])
        }
        // firstIndex and secondIndex are one-based in the config and shifted to zero-based here; a
        // missing config passes -1.
        IntroViewModel.insertAt((config?.firstIndex ?: 0) - 1, collectPair, config)
        IntroViewModel.insertAt((config?.secondIndex ?: 0) - 1, collectPair, config)
        // Only items whose isShown is true reach the LiveData, and setting value fires the
        // observer registered above.
        viewModel.items.value = collectPair.toList().filter { it.isShown }
    }

    override fun createViewBinding(): IntroBinding {
        val view = layoutInflater.inflate(R.layout.activity_intro1, null, false)
        // missingId always holds the ID of the lookup in progress, so the exception below names
        // the first view that failed. Keep it updated before each new lookup.
        var missingId = R.id.action_button
        val actionButton = ViewUtils.findChildViewById(R.id.action_button, view) as TextView?
        if (actionButton != null) {
            missingId = R.id.ad_container
            val adContainer = ViewUtils.findChildViewById(R.id.ad_container, view) as FrameLayout?
            if (adContainer != null) {
                missingId = R.id.dots_indicator
                val dotsIndicator = ViewUtils.findChildViewById(R.id.dots_indicator, view) as DotsIndicator?
                if (dotsIndicator != null) {
                    // The root cast comes after three lookups; a root that is not a
                    // ConstraintLayout fails with ClassCastException, not the missing-view
                    // message.
                    val root = view as ConstraintLayout
                    missingId = R.id.skip_button
                    val skipButton = ViewUtils.findChildViewById(R.id.skip_button, view) as TextView?
                    if (skipButton != null) {
                        missingId = R.id.view_pager
                        val viewPager = ViewUtils.findChildViewById(R.id.view_pager, view) as ViewPager2?
                        if (viewPager != null) {
                            return IntroBinding(root, actionButton, adContainer, dotsIndicator, skipButton, viewPager)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun applyTextStyle() {
        adjustLayoutParams()
        // TextView.textSize is set in sp, so the default 20f is 20sp.
        val textSize = config?.textSize ?: 20f
        getBinding().skipButton.textSize = textSize
        val bottomMargin = config?.bottomMargin ?: 0
        val params = getBinding().skipButton.layoutParams as? ViewGroup.MarginLayoutParams
        // The configured bottom margin is in dp and converted to pixels; the other three margins
        // keep their current values.
        params?.setMargins(params.leftMargin, params.topMargin, params.rightMargin, ViewUtils.dpToPx(bottomMargin.toFloat()).toInt())
    }

    fun adjustLayoutParams() {
        val skipParams = getBinding().skipButton.layoutParams as? ConstraintLayout.LayoutParams
        val dotsParams = getBinding().dotsIndicator.layoutParams as? ConstraintLayout.LayoutParams
        // Anchor both views to the parent on each side, then release the side given by the position.
        skipParams?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        skipParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        dotsParams?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        dotsParams?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        // TOP_RIGHT leaves the skip button bound only to the parent's start and the dots only to
        // its end. BOTTOM_LEFT keeps the skip button bound to both sides and the dots to the
        // start. Any other value, including a null config, puts the skip button on the end and the
        // dots on the start.
        when (config?.configData?.closePosition) {
            ClosePosition.TOP_RIGHT -> {
                skipParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
                dotsParams?.startToStart = ConstraintLayout.LayoutParams.UNSET
            }
            ClosePosition.BOTTOM_LEFT -> {
                dotsParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
            else -> {
                skipParams?.startToStart = ConstraintLayout.LayoutParams.UNSET
                dotsParams?.endToEnd = ConstraintLayout.LayoutParams.UNSET
            }
        }

        // Assigning the params back makes the views lay out again with the changed constraints.
        getBinding().skipButton.layoutParams = skipParams
        getBinding().dotsIndicator.layoutParams = dotsParams
    }

    override fun resumeIfEnabled() {
        // A null config counts as disabled, so the base resume behaviour runs only when
        // resumeEnabled is explicitly true.
        if (config?.resumeEnabled == true) super.resumeIfEnabled()
    }

    override fun onDestroy() {
        // The registry is shared state, so its loaders are released here, slot by slot, including
        // the null slots initAds leaves.
        for (loader in IntroAdRegistry.nativeLoaders) {
            loader?.release()
        }
        for (loader in IntroAdRegistry.bannerLoaders.values) {
            loader?.release()
        }
        for (loader in IntroAdRegistry.extraLoaders.values) {
            loader?.release()
        }
        IntroAdRegistry.introNative?.release()
        // The splash callback and result listener capture this activity; replacing them drops
        // those references.
        IntroAdRegistry.splashAd?.adCallback = null
        IntroAdRegistry.resultListener = {}
        super.onDestroy()
    }

    override fun initAds() {
        val adContainer = getBinding().adContainer
        // The registry is filled before any loader is built, because the branches below read the
        // config back through it.
        IntroAdRegistry.openCount = screenOpenCount
        IntroAdRegistry.configHolder = config
        IntroAdRegistry.adConfig = adConfig
        IntroAdRegistry.placementId = ViewUtils.normalizeKey(adConfig?.adName ?: "ad_native_intro")
        // Three native paths: ver2 with reload loads one ad per page, ver2 without reload loads a
        // single ad, and anything else uses the v1 helper.
        val isVer2 = IntroAdRegistry.adConfig?.adVer == "ver2"
        val reloadEnabled = IntroAdRegistry.configHolder?.reloadEnabled == true
        if (isVer2 && reloadEnabled) {
            val context = adContainer.context
            // One native slot per intro page; only the first one is shown in the container right away.
            val nativeLoaders = IntroAdRegistry.nativeLoaders
            nativeLoaders.clear()
            // Four slots, one per intro page; a slot stays null when its page has native ads off
            // or is disabled.
            nativeLoaders.addAll(List(4) { null })
            val adName = IntroAdRegistry.adConfig?.adName ?: ""
            // Only the very first open uses adIdL1; every later open uses adIdL2.
            val adIds = if (IntroAdRegistry.openCount == 1) IntroAdRegistry.adConfig?.adIdL1 else IntroAdRegistry.adConfig?.adIdL2
            val idList = adIds?.split(",") ?: emptyList()
            // The ID string must split into at least four IDs, e.g. "a,b,c,d"; with fewer, no
            // loader is created and no event is tracked.
            if (idList.size >= 4) {
                val holder = IntroAdRegistry.configHolder
                if (holder?.page1Native == true && IntroAdRegistry.configHolder?.page1Enabled == true) {
                    nativeLoaders[0] = IntroAdRegistry.createNativeAd(idList[0], adName + "L1X", IntroAdRegistry.adConfig, null)
                }
                if (IntroAdRegistry.configHolder?.page2Native == true && IntroAdRegistry.configHolder?.page2Enabled == true) {
                    nativeLoaders[1] = IntroAdRegistry.createNativeAd(idList[1], adName + "L1Y", IntroAdRegistry.adConfig, null)
                }
                if (IntroAdRegistry.configHolder?.page3Native == true && IntroAdRegistry.configHolder?.page3Enabled == true) {
                    nativeLoaders[2] = IntroAdRegistry.createNativeAd(idList[2], adName + "L2X", IntroAdRegistry.adConfig, null)
                }
                if (IntroAdRegistry.configHolder?.page4Native == true && IntroAdRegistry.configHolder?.page4Enabled == true) {
                    nativeLoaders[3] = IntroAdRegistry.createNativeAd(idList[3], adName + "L2Y", IntroAdRegistry.adConfig, null)
                }
                // Only slot 0 is given the container and true as its third argument; the others
                // get null and false.
                nativeLoaders.forEachIndexed { index, loader ->
                    val container = if (index == 0) adContainer else null
                    loader?.load(context, container, index == 0)
                }
                EventTracker.track(context, IntroAdRegistry.placementId, "IntAct_InitNt", "ver2Re")
                Log.v("Sample_IntroActivityTag", "... call loadNativeIntroV2Reload")
            }
        } else if (isVer2) {
            val context = adContainer.context
            Log.v("Sample_IntroActivityTag", "...init native ad V2 with not reload and only 1 ad id")
            val adId = IntroAdRegistry.adConfig?.adId ?: ""
            val adName = IntroAdRegistry.adConfig?.adName ?: ""
            val loader = IntroAdRegistry.createNativeAd(adId, adName, IntroAdRegistry.adConfig, null)
            IntroAdRegistry.introNative = loader
            loader?.load(context, adContainer, true)
            EventTracker.track(context, IntroAdRegistry.placementId, "IntAct_InitNt", "ver2NoRe")
            Log.v("Sample_IntroActivityTag", "... call initNativeIntroV2NotReload")
        } else {
            Log.v("Sample_IntroActivityTag", "...init native ad V1 with not reload and only 1 ad id")
            val nativeId = RemoteConfigKeys.keys?.introKeys?.keyAdNativeIntro
            AdShowHelper.loadAndShowNativeAd(lifecycle, nativeId?.takeIf { it.isNotBlank() } ?: "ad_native_intro", adContainer, null)
            EventTracker.track(adContainer.context, IntroAdRegistry.placementId, "IntAct_InitNt", "ver1")
            Log.v("Sample_IntroActivityTag", "... call initNativeIntroV1")
        }

        val model = introAd
        // Interstitial paths are tried in a fixed order: fan, then preload, then a splash ad.
        // onNextClicked checks the same order, so the two must stay aligned.
        if (model?.fan?.isUse == true) {
            IntroAdRegistry.showIntroAd(this, model, AdPlacement.INTRO)
        } else if (model?.preload?.isEnabled == true) {
            val request = model.toInterAdConfig()
            AdManager.preload(request, null)
        } else {
            // "app@home" is the default route whenever the config holds no homeRoute.
            val homeRoute = IntroAdRegistry.configHolder?.homeRoute ?: "app@home"
            val splashAd = InterSplashAd(model?.adId ?: "", model?.adName ?: "")
            IntroAdRegistry.splashAd = splashAd
            splashAd.loadingEnabled = model?.loadingEnabled ?: true
            splashAd.reloadEnabled = model?.reloadEnabled == true
            // The splash callback opens the home route and finishes the activity; onNextClicked's
            // last branch depends on this for navigation.
            splashAd.adCallback = AdShowListener {
                startActivity(IntentFactory.createIntent(applicationContext, null, homeRoute))
                finish()
            }
            IntroAdRegistry.splashAd?.load(this)
        }
        // The listener resubmits the registry's slides on later results, and the direct call
        // submits whatever slides it holds now.
        IntroAdRegistry.resultListener = { getViewModel().submitSlides(IntroAdRegistry.slideList.toList()) }
        getViewModel().submitSlides(IntroAdRegistry.slideList.toList())
    }

    fun onNextClicked() {
        val next = getBinding().viewPager.currentItem + 1
        // With 4 items and the current page at 3, next is 4, which is not below itemCount, so
        // control falls through to the end-of-intro handling.
        if (next < adapter.itemCount) {
            getBinding().viewPager.currentItem = next
            return
        }
        Log.v(logTag, "next process in last slide ${getBinding().viewPager.currentItem}")
        val model = introAd
        if (model?.fan?.isUse == true) {
            val homeRoute = IntroAdRegistry.configHolder?.homeRoute ?: "app@home"
            val intent = IntentFactory.createIntent(applicationContext, null, homeRoute)
            val interstitialId = RemoteConfigKeys.keys?.introKeys?.keyAdInterIntro
            val adId = interstitialId?.takeIf { it.isNotBlank() } ?: "ad_inter_intro"
            // The home intent is stored on InterFanManager before showing the ad; this activity's
            // own callback only finishes.
            InterFanManager.pendingIntent = intent
            InterFanManager.showAd(this, adId) { finish() }
            return
        }
        if (model?.preload?.isEnabled == true) {
            val homeRoute = IntroAdRegistry.configHolder?.homeRoute ?: "app@home"
            val interstitialId = RemoteConfigKeys.keys?.introKeys?.keyAdInterIntro
            // The ad key falls back to "ad_inter_intro" when the configured key is null or blank;
            // the callback opens home and finishes.
            AdShowHelper.showPreloadedInterstitial(this, interstitialId?.takeIf { it.isNotBlank() } ?: "ad_inter_intro", model, null) {
                startActivity(IntentFactory.createIntent(applicationContext, null, homeRoute))
                finish()
            }
            return
        }
        // splashAd is only created by initAds's last branch, and its adCallback does the
        // navigation; if it is null, this call does nothing.
        IntroAdRegistry.splashAd?.show(this)
    }

    fun updateSkipVisibility(isVisible: Boolean?) {
        // Null or true shows the button. INVISIBLE keeps the button's space, and the dots are
        // bound to both parent sides.
        if (isVisible != false) {
            getBinding().skipButton.visibility = View.VISIBLE
            return
        }
        getBinding().skipButton.visibility = View.INVISIBLE
        val params = getBinding().dotsIndicator.layoutParams as? ConstraintLayout.LayoutParams
        params?.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params?.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        getBinding().dotsIndicator.layoutParams = params
    }
}
