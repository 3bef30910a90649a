package com.brilavo.superzoomcamera.screens.library.activity

import app.ads.manager.AdShowHelper
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import base.BaseActivity
import binding.ActivityLibraryBinding
import app.capture.ForwardingObserver
import com.brilavo.superzoomcamera.R
import app.gallery2.LibraryClickHandler
import app.gallery2.LibraryResultHandler
import library.MediaAdapter
import media.MediaRepository
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.trackEvent
import utils.setSafeOnClickListener

/**
 * Gallery that lists photos or videos from MediaRepository. It has tab switching, camera and back
 * buttons, delete-all and a banner.
 */
class LibraryActivity : BaseActivity<ActivityLibraryBinding>(
    ActivityLibraryBinding::inflate
) {

    var galleryLauncher: ActivityResultLauncher<*>? = null
    var cameraLauncher: ActivityResultLauncher<*>? = null

    var isCamera = false
    /**
     * Holds the type last passed to selectTab. Any value other than IMAGE gets the video tab
     * styling.
     */
    var currentType = "IMAGE"

    val mediaAdapter by lazy { MediaAdapter() }

    val viewModel: MediaRepository by viewModel()

    override fun setupListeners() {
        // False when the extra is missing.
        isCamera = intent.getBooleanExtra("FROM_CAMERA", false)
        binding.btnCamera.setSafeOnClickListener(LibraryClickHandler(this, 0))
        binding.btnBack.setSafeOnClickListener(LibraryClickHandler(this, 1))
        binding.btnPhoto.setSafeOnClickListener(LibraryClickHandler(this, 2))
        binding.btnVideo.setSafeOnClickListener(LibraryClickHandler(this, 3))
        binding.tvDeleteAll.setSafeOnClickListener(LibraryClickHandler(this, 4))
    }

    override fun observeViewModel() {
        viewModel.cachedItems.observe(this, ForwardingObserver(5, LibraryClickHandler(this, 5)))

        // Loads whatever type currentType holds at this point. selectTab loads again on every tab
        // switch.
        viewModel.loadMedia(currentType)
    }

    override fun loadAds() {
        AdShowHelper.loadAndShowBannerRemoteAdMob(lifecycle, "ad_banner_all", binding.bannerGallery)
    }

    override fun initView() {
        // Both launchers share one contract; the handler index is what tells their results apart.
        cameraLauncher = registerForActivityResult(h.j_2(), LibraryResultHandler(this, 0))

        galleryLauncher = registerForActivityResult(h.j_2(), LibraryResultHandler(this, 1))

        binding.recyclerView.adapter = mediaAdapter
        mediaAdapter.onItemClick = kotlinx.coroutines.flow.internal.a_2(this, 4)
        selectTab("IMAGE")
    }

    /**
     * Each call restyles both tabs, logs gallery_view with photo or video and reloads media. This
     * happens even when the tab is already selected.
     */
    fun selectTab(type: String) {
        currentType = type
        var selectName = ""
        if (type == "IMAGE") {
            binding.btnPhoto.setBackgroundResource(R.drawable.bg_border_orange)
            binding.mtCapturePhoto.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPhoto.setImageResource(R.drawable.ic_photo_selected)
            binding.label.text = getString(R.string.label_photo)
            binding.btnVideo.setBackgroundResource(R.drawable.bg_border_default)
            binding.videoLib.setTextColor(
                ContextCompat.getColor(this, R.color.darkGray)
            )
            binding.ivVideo.setImageResource(R.drawable.ic_video_unselected)
            selectName = "photo"
        } else {
            binding.btnVideo.setBackgroundResource(R.drawable.bg_border_orange)
            binding.videoLib.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivVideo.setImageResource(R.drawable.ic_video_selected)
            binding.label.text = getString(R.string.label_video)
            binding.btnPhoto.setBackgroundResource(R.drawable.bg_border_default)
            binding.mtCapturePhoto.setTextColor(
                ContextCompat.getColor(this, R.color.darkGray)
            )
            binding.ivPhoto.setImageResource(R.drawable.ic_photo_unselected)
            selectName = "video"
        }
        val bundle = Bundle()
        bundle.putString("gallery_name", selectName)
        trackEvent("gallery_view", bundle)
        Log.d("EventTracking", "gallery_view: $bundle")

        viewModel.loadMedia(type)
    }
}
