/*
 * Shows a welcome-back screen whose title and ad behaviour come from remote-config models looked
 * up by key. initViews fills welcomeModel, nativeAdConfig and screenModel, and loadAds reads
 * nativeAdConfig and screenModel, so initViews must have run first for the configured values to
 * take effect. When AdState.showFullScreenAd is set, loadAds shows either an app-open ad or an
 * interstitial, using a preloaded one or loading its own, and it always places a native ad into
 * layoutAd through one of two loaders. openNextScreen can launch NativeFullActivity with the
 * interstitial config as JSON, and it always finishes this activity.
 */
package com.obvero.ui.welcomeback

import ads.config.AdConfig
import ads.config.RemoteConfigAdAppopenResumeModel
import ads.config.RemoteConfigAdInterModel
import app.ads.manager.AdShowHelper
import adlisteners.WelcomeBackInterAdListener
import adlisteners.WelcomeBackNativeAdListener
import adtype.AdType
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModel
import app.config.AdListConfig
import openad.OpenAdHelper
import base.BaseActivity
import base.BaseViewModel
import app.editor.SwitchClickListener
import com.obvero.ui.ads.NativeFullActivity
import app.config.RemoteConfigKeys
import databinding.ActivityWelcomeBackBinding
import interad.InterSplashAd
import nativead.NativeAdLoader
import remoteconfig.RemoteConfigScreenWelcomebackModel
import state.AdState
import utils.ViewUtils
import com.google.gson.Gson

class WelcomeBackActivity : BaseActivity<ActivityWelcomeBackBinding>() {

    /**
     * Supplies only the welcome title; when null, the title is set to an empty string.
     */
    var welcomeModel: AdListConfig? = null

    /**
     * An adVer of exactly "ver2" selects the NativeAdLoader path in loadAds; null or any other
     * value takes the AdShowHelper path.
     */
    var nativeAdConfig: AdConfig? = null

    /**
     * Only adWcbFullscreenType is read; a null model compares unequal to AdType.OPEN, so it falls
     * through to the interstitial branch.
     */
    var screenModel: RemoteConfigScreenWelcomebackModel? = null

    /**
     * Assigned only in loadAds, and only when the full-screen flag is set and the type is not
     * OPEN.
     */
    var interstitialModel: RemoteConfigAdInterModel? = null

    var nativeAdLoader: NativeAdLoader? = null

    /**
     * Created only when no enabled preload exists for the interstitial.
     */
    var interstitialLoader: InterSplashAd? = null

    val tag = "B9Default_WelcomeBackActivityTag"

    // Binds the layout, failing with the id of the first required view that is missing
    override fun createBinding(): ActivityWelcomeBackBinding {
        // missingId is advanced before each lookup, so the exception below names whichever view
        // failed first; four of the checked views are required but not kept in the binding.
        val view = layoutInflater.inflate(2131492914, null, false)
        var missingId = 2131296542
        if ((ViewUtils.findChildViewById(2131296542, view) as ConstraintLayout?) != null) {
            missingId = 2131296689
            val layoutAd = ViewUtils.findChildViewById(2131296689, view) as FrameLayout?
            if (layoutAd != null) {
                missingId = 2131296887
                if ((ViewUtils.findChildViewById(2131296887, view) as ImageView?) != null) {
                    missingId = 2131296898
                    if ((ViewUtils.findChildViewById(2131296898, view) as ImageView?) != null) {
                        // The inflated root is cast directly, so a layout whose root is not a
                        // ConstraintLayout throws ClassCastException here rather than the
                        // NullPointerException below.
                        val root = view as ConstraintLayout
                        missingId = 2131297327
                        val tvWelcome = ViewUtils.findChildViewById(2131297327, view) as TextView?
                        if (tvWelcome != null) {
                            missingId = 2131297492
                            if ((ViewUtils.findChildViewById(2131297492, view) as TextView?) != null) {
                                missingId = 2131297498
                                val bntDisableNoti = ViewUtils.findChildViewById(2131297498, view) as TextView?
                                if (bntDisableNoti != null) {
                                    missingId = 2131297488
                                    if ((ViewUtils.findChildViewById(2131297488, view) as TextView?) != null) {
                                        return ActivityWelcomeBackBinding(root, layoutAd, tvWelcome, bntDisableNoti)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {

        // welcomeModel uses one fixed key, while the lookups below go through
        // RemoteConfigKeys.keyOr with a literal second argument.
        welcomeModel = ViewUtils.findConfig(this, AdListConfig::class.java, RemoteConfigKeys.adListKey())

        nativeAdConfig = ViewUtils.findConfig(this, AdConfig::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.welcomeBackKeys?.keyAdNativeWelcomeBack, "ad_native_welcomeback"))

        screenModel = ViewUtils.findConfig(this, RemoteConfigScreenWelcomebackModel::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.welcomeBackKeys?.keyScreenWelcomeBack, "screen_welcomeback"))

        val appopenResumeModel: RemoteConfigAdAppopenResumeModel? =
            ViewUtils.findConfig(this, RemoteConfigAdAppopenResumeModel::class.java, RemoteConfigKeys.keyOr(RemoteConfigKeys.keys?.appOpenKeys?.keyAdAppopenResume, "ad_appopen_resume"))

        // OpenAdHelper.appOpenResume is only replaced when a resume model is found; otherwise its
        // current value stays.
        appopenResumeModel?.let { resume ->
            OpenAdHelper.appOpenResume = resume.toAppOpenResume()
        }

        (binding as ActivityWelcomeBackBinding).tvWelcome.text = welcomeModel?.title.orEmpty()

        (binding as ActivityWelcomeBackBinding).bntDisableNoti.setOnClickListener(SwitchClickListener(this@WelcomeBackActivity, 7))

        (binding as ActivityWelcomeBackBinding).bntDisableNoti.visibility =
            if (AdState.showFullScreenAd) View.GONE else View.VISIBLE
    }

    /**
     * BaseViewModel carries no screen-specific state here.
     */
    override fun createViewModel(): ViewModel = BaseViewModel()

    override fun loadAds() {

       // initViews hides bntDisableNoti under this same flag, so the button is visible only when
       // this branch is skipped, as long as the flag does not change between the two calls.
       if (AdState.showFullScreenAd) {
            if (screenModel?.adWcbFullscreenType == AdType.OPEN) {
                // No callback is passed, so nothing here reacts when the app-open ad closes.
                OpenAdHelper.showAdIfAvailable(baseContext, null)
            } else { // full inter

                // A null or blank key falls back to "ad_inter_welcomeback"; the same fallback is
                // repeated in this branch and in openNextScreen and must stay in sync.
                val keyAdInter = RemoteConfigKeys.keys?.welcomeBackKeys?.keyAdInterWelcomeBack
                interstitialModel = ViewUtils.findConfig(
                    this@WelcomeBackActivity,
                    RemoteConfigAdInterModel::class.java,
                    if (keyAdInter.isNullOrBlank()) "ad_inter_welcomeback" else keyAdInter
                ) as RemoteConfigAdInterModel?

                val interModel = interstitialModel
                // A null preload or null isEnabled counts as disabled, so this path runs only when
                // isEnabled is exactly true.
                if (interModel != null && interModel.preload?.isEnabled == true) {
                    // use the globally preloaded interstitial
                    val model = interModel.toInterAdConfig()
                    AdShowHelper.showPreloadedInterstitial(this, if (keyAdInter.isNullOrBlank()) "ad_inter_welcomeback" else keyAdInter, interModel, null, WelcomeBackInterAdListener(this))
                } else {
                    // not preloaded yet, load it now
                    val adInterListener = WelcomeBackInterAdListener(this@WelcomeBackActivity)

                    // With a null model, adId and adName become empty strings and both flags
                    // become false.
                    interstitialLoader =
                        InterSplashAd(interstitialModel?.adId.orEmpty(), interstitialModel?.adName.orEmpty()).apply {
                            isShow = interstitialModel?.isShow == true
                            isShowNextActivityBeforeAd = interstitialModel?.isShowNextActivityBeforeAd == true
                            adCallback = adInterListener
                        }
                    interstitialLoader!!.load(this)
                }
            }
        }

        Log.v(tag, "init native ad function ad ver " + nativeAdConfig?.adVer)

        // The comparison is exact and case-sensitive, so "Ver2" takes the other path.
        if (nativeAdConfig?.adVer == "ver2") {
            Log.v(tag, "init native ad ver2")

            // The listener gets 1 here and 0 in the other path.
            val adNativeListener = WelcomeBackNativeAdListener(this@WelcomeBackActivity, 1)

            nativeAdLoader = NativeAdLoader(nativeAdConfig?.adId.orEmpty(), nativeAdConfig?.adName.orEmpty()).apply {
                // isShow defaults to true when nativeAdConfig or its isShow is null, unlike the
                // interstitial, which defaults to false.
                configure(
                    nativeAdConfig?.isShow ?: true,
                    nativeAdConfig?.adLayoutFile.orEmpty(),
                    nativeAdConfig?.bgColor,
                    nativeAdConfig?.borderColor,
                    adNativeListener,
                    null
                )
            }

            nativeAdLoader?.configureFan(
                nativeAdConfig?.isChangeButtonClickOnlyWhenFan == true,
                nativeAdConfig?.isChangeDisableClickAllWhenFan == true,
                nativeAdConfig?.adLayoutFan.orEmpty(),
                nativeAdConfig?.bgColorFan.orEmpty(),
                nativeAdConfig?.borderColorFan.orEmpty(),
                nativeAdConfig?.buttonColorFan.orEmpty()
            )

            // The loader is configured in full by the two calls above before load puts the ad into
            // layoutAd.
            nativeAdLoader?.load(this@WelcomeBackActivity, (binding as ActivityWelcomeBackBinding).layoutAd, true)

        } else {
            Log.v(tag, "init native ad ver1")

            val adNativeListener = WelcomeBackNativeAdListener(this@WelcomeBackActivity, 0)

            val keyAdNative = RemoteConfigKeys.keys?.welcomeBackKeys?.keyAdNativeWelcomeBack
            // This holds the native key, with "ad_native_welcomeback" as the fallback for a null
            // or blank key.
            val adInterTest = if (keyAdNative.isNullOrBlank()) "ad_native_welcomeback" else keyAdNative
            // The activity lifecycle is passed in, so AdShowHelper can tie the load and show to
            // this screen.
            AdShowHelper.loadAndShowNativeAd(
                lifecycle=this.lifecycle,
                positionName=adInterTest,
                adContainer=(binding as ActivityWelcomeBackBinding).layoutAd,
                onAdCallback=adNativeListener
            )
        }
    }

    fun openNextScreen(openFullNative: Boolean) {

        // When false, the method only finishes the activity.
        if (openFullNative) {

            val keyAdInter = RemoteConfigKeys.keys?.welcomeBackKeys?.keyAdInterWelcomeBack
            val adInterTest = if (keyAdInter.isNullOrBlank()) "ad_inter_welcomeback" else keyAdInter

            Intent(this, NativeFullActivity::class.java).apply {
                // The cast picks the Parcelable overload, so KEY_NEXT_INTENT is stored as a null
                // Parcelable.
                putExtra("KEY_NEXT_INTENT", null as? Parcelable)
                // The config is looked up again rather than reading interstitialModel, which stays
                // null whenever loadAds skipped the interstitial branch; a null result is
                // serialized by Gson as "null".
                putExtra("KEY_INTER", Gson().toJson(ViewUtils.findConfig(this@WelcomeBackActivity, RemoteConfigAdInterModel::class.java, adInterTest)))
                startActivity(this)
            }
        }

        // finish runs after any startActivity call, so NativeFullActivity takes this screen's
        // place in the back stack.
        finish()
    }
}
