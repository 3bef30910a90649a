/*
 * Runs the home screen. onCreate starts a Firebase Remote Config fetch before handing over to
 * BaseActivity, and the overridden setupListeners, loadAds and initView hooks fill in the screen.
 * loadAds reads ad configs by key and then preloads, loads or skips each placement. initView
 * counts launches in shared preferences, may show a rate dialog, may raise a default photo
 * resolution and may open the permission screen. Clicks and activity results go to HomeCallback
 * instances, and requestPermissionsAndOpenCamera is a public method that opens the camera only
 * when the camera and microphone are granted.
 */
package com.brilavo.superzoomcamera.screens.home.activity

import ads.config.RemoteConfigAdInterModel
import ads.config.RemoteConfigAdNativeCollap
import app.ads.manager.AdShowHelper
import preload.AdManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import base.BaseActivity
import app.ui.binding.ActivityMainBinding
import callbacks.DialogActionCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.brilavo.superzoomcamera.AppApplication
import com.brilavo.superzoomcamera.screens.accessor.AccessorActivity
import com.brilavo.superzoomcamera.screens.capture_photo.CapturePhotoActivity
import app.ui.dialog.ExitDialog
import app.ui.dialog.MessageDialog
import app.ui.dialog.RateDialog
import utils.ViewUtils.normalizeKey as adEventName
import utils.ViewUtils.resolutionsFor as getOutputSizes
import utils.ViewUtils.findConfig as parseToStruct
import app.home.ui.HomeCallback
import home.RateDismissListener
import homeui.HomeAdapter
import ads.home.HomeInterAdManager
import nativead.NativeAdHolder
import app.factory.LambdaFactory
import app.review.CallbackHolder
import app.media.AppPreferences
import app.media.AppSettings
import app.camera.AspectRatio
import models.ResolutionItem
import tracking.logAdEvent
import tracking.trackEvent
import tracking.trackScreenView
import utils.interAdaptNative
import utils.setSafeOnClickListener

class MainActivity : BaseActivity<ActivityMainBinding>(
    ActivityMainBinding::inflate
) {

    var pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Registered while the activity is being constructed, which meets the rule that
     * registerForActivityResult runs before the activity reaches STARTED; the map of granted
     * results goes to HomeCallback(this, 1).
     */
    val permissionLauncher: ActivityResultLauncher<*> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), HomeCallback(this, 1)::onActivityResult)

    val homeAdapter by lazy { HomeAdapter() }

    override fun setupListeners() {
        // Registered here rather than at construction, so setupListeners must run no later than
        // onCreate; registering after the activity has started makes registerForActivityResult
        // throw.
        pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), HomeCallback(this, 2)::onActivityResult)
        // Each view gets its own HomeCallback with a different integer; layoutCapturePhoto and
        // mtCapturePhoto use 1 and 2, the same integers given to the permission and picker
        // launchers.
        binding.layoutCapturePhoto.setSafeOnClickListener(HomeCallback(this, 1))
        binding.mtCapturePhoto.setSafeOnClickListener(HomeCallback(this, 2))
        binding.layoutLibrary.setSafeOnClickListener(HomeCallback(this, 3))
        binding.proButton.setSafeOnClickListener(HomeCallback(this, 4))
        binding.settingBtn.setSafeOnClickListener(HomeCallback(this, 5))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // remote config: no fetch interval, local defaults, then fetch and activate
        val onFetchComplete = HomeCallback(this, 0)
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        // A zero minimum interval means every fetchAndActivate goes to the server instead of
        // reusing a recently fetched config.
        settingsBuilder.setMinimumFetchIntervalInSeconds(0L)
        val settings = settingsBuilder.build()
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setConfigSettingsAsync(settings)
        remoteConfig.setDefaultsAsync(2132082698)
        // The fetch starts before super.onCreate, so it is already running when the base class
        // sets up; HomeCallback(this, 0) is called on completion, whether the fetch succeeded or
        // failed.
        remoteConfig.fetchAndActivate().addOnCompleteListener(onFetchComplete)
        super.onCreate(savedInstanceState)
        Log.d("NocoData", "onCreate")
    }

    /**Load Ads*/
    override fun loadAds() {
        // load ads home
        val interHomeModel: RemoteConfigAdInterModel? =
            parseToStruct(this, RemoteConfigAdInterModel::class.java, "ad_inter_home")
        // The home interstitial has three outcomes: an enabled preload block sends the config to
        // AdManager.preload; otherwise a non-blank adId with isShow true and interAdaptNative set
        // loads through HomeInterAdManager; a missing config or any failed check loads nothing. A
        // null preload or isEnabled counts as disabled because of the == true comparison.
        if (interHomeModel != null && interHomeModel.preload?.isEnabled == true) {
            val preloadConfig = interHomeModel.toInterAdConfig()
            AdManager.preload(preloadConfig, null)
        } else if (interHomeModel != null) {
            val adId = interHomeModel.adId
            if (adId != null && !adId.isBlank()) {
                if (interHomeModel.isShow == true && interAdaptNative) {
                    // Given the checks above, the isShow argument is always true here and the
                    // preload argument is always false.
                    HomeInterAdManager.load(
                        this,
                        interHomeModel.adId ?: "",
                        interHomeModel.isShow == true,
                        interHomeModel.adMode ?: "",
                        interHomeModel.fan?.isUse == true,
                        !interHomeModel.nativeAfter.isNullOrBlank(),
                        interHomeModel.preload?.isEnabled == true
                    )
                }
            }
        }

        val interNodeModel: RemoteConfigAdNativeCollap? =
            parseToStruct(this, RemoteConfigAdNativeCollap::class.java, "ad_native_collap_home")
        val container = binding.nativeCollapseContainer
        // Log events for this placement: BeginF is always logged, ClLdNSh only when a holder is
        // built, and EndF only when a native block exists.
        if (interNodeModel != null) {
            val endTag = adEventName("ad_native_collap_home")
            val context: Context = container.context
            val beginTag = adEventName("ad_native_collap_home")
            context.logAdEvent(beginTag, "AdCm_LdNsh", "BeginF")
            Log.v("AdCommon", "loadAndShowAdNativeAdvance")
            val nativeModel = interNodeModel.native
            // The holder is null when the config has no native block or checkCanShowNative refuses
            // it; otherwise it is built from the collapse config and tied to this activity's
            // lifecycle.
            val adHolder: NativeAdHolder? =
                if (nativeModel == null || !AdShowHelper.checkCanShowNative("ad_native_collap_home", nativeModel, context, null)) {
                    null
                } else {
                    val holder = NativeAdHolder(interNodeModel.toCollapseConfig(), lifecycle)
                    AdShowHelper.applyAdConfig(holder, nativeModel)
                    context.logAdEvent(beginTag, "AdCm_LdNsh", "ClLdNSh")
                    holder
                }
            val shownModel = interNodeModel.native
            if (shownModel != null) {
                // Runs whenever a native block exists, including when checkCanShowNative refused
                // it and adHolder is null.
                AdShowHelper.applyNativeBackground(adHolder, container, shownModel, null)
                context.logAdEvent(endTag, "AdCm_LdNsh", "EndF")
            }
        }
        // The banner loads whatever happened with the native ad; a missing config or a missing
        // banner block ends loadAds here.
        val bannerModel = interNodeModel?.banner ?: return
        AdShowHelper.loadCollapsibleBanner(lifecycle, "ad_native_collap_home", binding.frBanner, bannerModel)
    }

    override fun initView() {
        val pref = AppPreferences(this).sharedPreferences
        // Incremented on each initView from a default of 0, so the first run stores 1.
        val currentCount = pref.getInt("KEY_CLICK_COUNT_CHANGER", 0)
        pref.edit().putInt("KEY_CLICK_COUNT_CHANGER", currentCount + 1).apply()

        val rated = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE).getBoolean(
            "RATE",
            false
        )

        var count = AppSettings.getIntPref(this, "KEY_COUNT_APP")
        // AppApplication.isRunning lives for the whole process, so KEY_COUNT_APP grows once per
        // process start, not once per MainActivity creation.
        if (!AppApplication.isRunning) {
            count++
            AppSettings.putIntPref(this, count, "KEY_COUNT_APP")

            AppApplication.isRunning = true
            System.currentTimeMillis()
        }

        // Shown on the 2nd, 4th and 6th counted launches while RATE is false, and never from the
        // 7th on. The count is not raised again within a process, so recreating MainActivity while
        // the count is 2 shows the dialog again.
        if (!rated && (count == 2 || count == 4 || count == 6)) {
            Log.d("TAG12345", "showRateDialog")

            val bundle = Bundle()
            bundle.putString("position", "home")
            trackEvent("rate_show", bundle)
            Log.d("EventTracking", "rate_show: $bundle")

            val dialogE = RateDialog(this)
            dialogE.listener = CallbackHolder(25, this, dialogE)
            dialogE.show()
            dialogE.setOnDismissListener(RateDismissListener())
        }

        // Only a FULL ratio with exactly 1920x1080 stored is raised. Example: with 4000x1800
        // (7,200,000 px) and 3840x2160 (8,294,400 px) supported, 3840x2160 is stored. An empty
        // list keeps 1920x1080, which is written back unchanged.
        if (AppSettings.getRatioMode(this) == AspectRatio.FULL) {
            val supportedSizes = getOutputSizes(this@MainActivity, AspectRatio.FULL)

            val currentResolution = AppSettings.getPhotoResolution(this@MainActivity)

            if (currentResolution.width == 1920 && currentResolution.height == 1080) {
                // largest supported size; the first one wins on equal area
                val largestFull = supportedSizes.maxByOrNull { it.width * it.height }

                val item = ResolutionItem(
                    largestFull?.width ?: 1920,
                    largestFull?.height ?: 1080
                )

                val sharedPreferences = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE)
                val editor = sharedPreferences.edit()
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_width", item.width)
                editor.putInt("VALUE_RESOLUTION_PHOTO" + "_height", item.height)
                editor.apply()
            }
        }

        homeAdapter.onItemClick = homeui.ListItemClickHandler(this, 3)

        // The permission screen opens once (it sets CHECK_PERMISSION), over home while the camera or microphone is
        // missing; it finishes back to home.
        val checked = getSharedPreferences("App_SharePreference", Context.MODE_PRIVATE).getBoolean("CHECK_PERMISSION", false)
        if (!checked && arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .any { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        ) {
            startActivity(Intent(this, AccessorActivity::class.java))
        }
    }

    /**
     * Checks only the camera and microphone, and requests nothing itself.
     */
    fun requestPermissionsAndOpenCamera() {
        val perms = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        val toRequest =
            perms.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }

        // When both are granted, the CapturePhotoActivity intent goes to
        // AdShowHelper.showHomeInterstitial instead of being started here, with an empty
        // completion lambda. When either is missing, a MessageDialog with a LambdaFactory listener
        // is shown instead.
        if (toRequest.toTypedArray().isEmpty()) {
            val intent = Intent(this, CapturePhotoActivity::class.java)
            AdShowHelper.showHomeInterstitial(this, intent) {}
            return
        }
        val messageDialog = MessageDialog(this)
        messageDialog.listener = LambdaFactory(this, 25)
        messageDialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from any other activity counts as another
        // home_view.
        trackScreenView("home_view")
        Log.d("EventTracking", "home_view")
    }

    override fun handleBack() {
        // Back does not finish the activity here; it shows ExitDialog, whose DialogActionCallback
        // holds both the dialog and this activity.
        val exitDialog = ExitDialog(this)
        exitDialog.listener = DialogActionCallback(24, exitDialog, this)
        exitDialog.show()
    }
}
