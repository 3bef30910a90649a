/*
 * Shows a full-screen native ad, then opens the screen the caller forwarded. initAds reads the
 * forwarded Intent and an ad-settings JSON from the launching intent. If nativeAfter is missing,
 * or either JSON fails to parse, it moves on at once; otherwise it hands the parsed AdConfig to
 * NativeAdLoader.
 */
package com.obvero.ui.ads

import extensions.setOnSafeClick

import ads.config.AdConfig
import ads.config.RemoteConfigAdInterModel

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View

import androidx.lifecycle.ViewModel

import base.BaseActivity
import base.BaseViewModelFactory

import databinding.NativeFullBinding

import nativead.NativeAdLoader

import utils.getParcelableCompat
import utils.parseJson

class NativeFullActivity : BaseActivity<NativeFullBinding>() {

    /**
     * Set in initAds; if the extra is missing it stays null, and launchNextAndFinish then only
     * finishes.
     */
    var nextIntent: Intent? = null
    var adConfig: AdConfig? = null
    override fun inflateBinding(): NativeFullBinding = NativeFullBinding.inflate(layoutInflater, null)
    override fun createViewModelFactory(): ViewModel = BaseViewModelFactory()

    override fun setupViews() {
        setOnSafeClick(binding.loadingView) {
            launchNextAndFinish()
        }
    }

    override fun initAds() {
        nextIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getParcelableCompat(EXTRA_KEY_NEXT_INTENT, Intent::class.java)
            } else {
                // Before API 33 the untyped getter is used; from API 33 the typed lookup goes
                // through getParcelableCompat.
                intent.getParcelableExtra(EXTRA_KEY_NEXT_INTENT)
            }

        val interJson = intent.getStringExtra(KEY_INTER) ?: ""
        val inter = parseJson(RemoteConfigAdInterModel::class.java, interJson)
        val nativeAfter = inter?.nativeAfter
        if (nativeAfter.isNullOrBlank()) {
            launchNextAndFinish()
            return
        }
        adConfig = parseJson(AdConfig::class.java, nativeAfter)
        if (adConfig == null) {
            launchNextAndFinish()
            return
        }
        // Reached only with a parsed AdConfig; the loading view, which also acts as a skip button,
        // is hidden here.
        binding.loadingView.visibility = View.GONE
        val listener = {
            launchNextAndFinish()
        }

        adConfig?.let {
            Log.v(TAG, "...init ads manager id")
            NativeAdLoader(
                adId = it.adId.orEmpty(),
                adNameAttribute = it.adName.orEmpty()
            ).apply {
                // Missing values get defaults: isShow becomes true and strings become empty. The
                // colours and the last argument pass through as given, and closing the ad runs
                // listener.
                this.configure(
                    isShow = it.isShow ?: true,
                    adLayoutFileName = it.adLayoutFile.orEmpty(),
                    bgColor = it.bgColor,
                    borderColor = it.borderColor,
                    adCloseListener = listener,
                    null
                )
                // Each Fan flag is true only when the config holds exactly true, so null counts as
                // false.
                this.configureFan(
                    isChangeButtonClickOnlyWhenFan = it.isChangeButtonClickOnlyWhenFan == true,
                    isChangeDisableClickAllWhenFan = it.isChangeDisableClickAllWhenFan == true,
                    adLayoutFileNameFan = it.adLayoutFan.orEmpty(),
                    bgColorFan = it.bgColorFan.orEmpty(),
                    borderColorFan = it.borderColorFan.orEmpty(),
                    buttonBgColorFan = it.buttonColorFan.orEmpty(),
                )
                this.load(this@NativeFullActivity, binding.adContainer, true)
            }
        }
    }

    fun launchNextAndFinish() {
        // Starts the forwarded Intent if one was found, then always finishes this activity,
        // whether the ad closed, the user tapped to skip or setup ended early.
        nextIntent?.let(this::startActivity)
        finish()
    }


    companion object {
        private const val EXTRA_KEY_NEXT_INTENT = "KEY_NEXT_INTENT"
        private const val KEY_INTER = "KEY_INTER"
        private const val TAG = "NativeFullActivity_TAG"
    }
}
