/*
 * Asks for camera and microphone access and closes once both are held. Opening it logs an event
 * and sets the CHECK_PERMISSION flag in the app's private preferences. The allow button finishes
 * at once if both are already granted; otherwise it requests only the ones still missing, and the
 * request's callback finishes only when every requested permission was granted. Each resume
 * restyles the back button and relabels the allow button from the current grant state, so changes
 * made outside the app, such as in system settings, show on return.
 */
package com.brilavo.superzoomcamera.screens.accessor

import app.ads.manager.AdShowHelper
import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import databinding.AccessorBinding
import utils.setSafeOnClickListener as setSafeClickListener
import tracking.EventTracker

class AccessorActivity : BaseActivity<AccessorBinding>(AccessorBinding::inflate) {

    override fun setupListeners() {
        binding.backButton.setSafeClickListener { finish() }
    }

    override fun loadAds() {
        AdShowHelper.loadAndShowNativeAd(lifecycle,
            "ad_native_permission", binding.nativeAdContainer,null)
    }

    override fun initViews() {
        EventTracker.track(this, "permission_open")
        Log.d("EventTracking","permission_open")
        // The flag is written on every opening, before anything is granted, so it is true once
        // this screen has opened, whatever the user then chooses.
        getSharedPreferences("App_SharePreference", MODE_PRIVATE).edit {
            putBoolean("CHECK_PERMISSION", true)
        }

        window.statusBarColor = ContextCompat.getColor(this, R.color.color_primary)

        val title = getString(R.string.access)
        val desc = getString(R.string.permit_full_access)
        binding.titleText.text = "$title  $desc"

        binding.allowButton.setSafeClickListener {
            if (hasPermissions()) {
                finish()
                return@setSafeClickListener
            }

            // Example: with camera granted and microphone denied, only RECORD_AUDIO is requested.
            val missing = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            ).filter {
                ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
            }.toTypedArray()

            permissionLauncher.launch(missing)
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as the activity
     * result API requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { res ->
            if (res.all { it.value }) {
                finish()
            }
        }

    private fun hasPermissions(): Boolean {
        val cam = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        val audio = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED

        return cam && audio
    }

    override fun onResume() {
        super.onResume()
        if (hasPermissions()) {
            binding.backButton.setBackgroundResource(R.drawable.bg_back_header)
        } else {
            binding.backButton.setBackgroundResource(R.drawable.bg_resume_permsion)
        }
        if (hasPermissions()) {
            binding.allowButton.text = getString(R.string.finish)
        }
    }
}
