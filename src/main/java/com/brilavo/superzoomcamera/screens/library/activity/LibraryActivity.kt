/*
 * Shows a list of photos or videos from a MediaRepository supplied by Koin. selectTab stores the
 * type, restyles the two tab buttons, logs a gallery_view event and asks the repository to load
 * that type. The repository's cachedItems LiveData is forwarded to a LibraryClickHandler. Button
 * clicks and the two activity-result launchers go to LibraryClickHandler and LibraryResultHandler
 * instances that differ only by their integer.
 */
package com.brilavo.superzoomcamera.screens.library.activity

import app.ads.manager.AdShowHelper
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.brilavo.superzoomcamera.databinding.ActivityLibraryBinding
import app.capture.ForwardingObserver
import com.brilavo.superzoomcamera.R
import app.gallery2.LibraryClickHandler
import app.gallery2.LibraryResultHandler
import app.gallery.GalleryAdapter as MediaAdapter
import media.MediaRepository
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import tracking.trackEvent
import utils.setSafeOnClickListener

/**
 * Gallery that lists photos or videos from MediaRepository. It has tab switching, camera, back
 * and favourites buttons and a banner.
 */
class LibraryActivity : BaseActivity<ActivityLibraryBinding>(
    ActivityLibraryBinding::inflate
) {

    lateinit var favoriteLauncher: ActivityResultLauncher<Intent>
    var cameraLauncher: ActivityResultLauncher<*>? = null

    var isCamera = false
    var currentType = "IMAGE"

    val mediaAdapter by lazy { MediaAdapter() }

    val viewModel: MediaRepository by koinViewModel()

    override fun setupListeners() {
        // FROM_CAMERA defaults to false when the intent does not carry it.
        isCamera = intent.getBooleanExtra("FROM_CAMERA", false)
        binding.btnCamera.setSafeOnClickListener(LibraryClickHandler(this, 4))
        binding.ivBack.setSafeOnClickListener(LibraryClickHandler(this, 0))
        binding.btnPhoto.setSafeOnClickListener(LibraryClickHandler(this, 2))
        binding.btnVideo.setSafeOnClickListener(LibraryClickHandler(this, 3))
        binding.ivDelete.setSafeOnClickListener(LibraryClickHandler(this, 1))
    }

    override fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so updates stop once it is destroyed.
        // loadMedia uses currentType, which is IMAGE unless selectTab has already run.
        viewModel.cachedItems.observe(this, ForwardingObserver(5, LibraryClickHandler(this, 5)))

        viewModel.loadMedia(currentType)
    }

    override fun loadAds() {
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.flBanner)
    }

    override fun initView() {
        // Both launchers are registered in initView, so initView must run before the activity
        // reaches STARTED, or registerForActivityResult throws.
        cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LibraryResultHandler(this, 0))

        favoriteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LibraryResultHandler(this, 1))

        binding.rcvMedia.adapter = mediaAdapter
        mediaAdapter.onItemClick = homeui.ListItemClickHandler(this, 4)
        // Opens on the photo tab. To start on another tab, change both this argument and the
        // default of currentType, since observeViewModel loads currentType.
        selectTab("IMAGE")
    }

    fun selectTab(type: String) {
        currentType = type
        var selectName = ""
        // Any type other than IMAGE is styled, labelled and logged as video, but the raw string
        // still goes to loadMedia.
        if (type == "IMAGE") {
            binding.btnPhoto.setBackgroundResource(R.drawable.bg_border_orange)
            binding.tvPhotoLib.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivPhoto.setImageResource(R.drawable.ic_photo_selected)
            binding.tvLabel.text = getString(R.string.label_photo)
            binding.btnVideo.setBackgroundResource(R.drawable.bg_border_default)
            // tvTabFirst is the video button's text and tvPhotoLib is the photo button's; each
            // branch colours its own tab white and the other one dark gray.
            binding.tvTabFirst.setTextColor(
                ContextCompat.getColor(this, R.color.darkGray)
            )
            binding.ivVideo.setImageResource(R.drawable.ic_video_unselected)
            selectName = "photo"
        } else {
            binding.btnVideo.setBackgroundResource(R.drawable.bg_border_orange)
            binding.tvTabFirst.setTextColor(ContextCompat.getColor(this, R.color.white))
            binding.ivVideo.setImageResource(R.drawable.ic_video_selected)
            binding.tvLabel.text = getString(R.string.label_video)
            binding.btnPhoto.setBackgroundResource(R.drawable.bg_border_default)
            binding.tvPhotoLib.setTextColor(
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
