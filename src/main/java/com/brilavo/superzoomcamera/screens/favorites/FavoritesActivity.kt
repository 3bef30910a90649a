/*
 * Shows media thumbnails in a list with an image tab and a video tab. switchTab restyles both
 * tabs, records the chosen type and asks the MediaRepository view model to load media of that
 * type. observeViewModel feeds every list the view model publishes into the thumbnail adapter. The
 * screen starts on the image tab, and the back button closes it.
 */
package com.brilavo.superzoomcamera.screens.favorites

import app.ads.manager.AdShowHelper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import databinding.FavoritesBinding
import utils.onClick
import favoritesui.FavoritesBindingInflater
import app.gallery3.ThumbnailAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import media.MediaRepository

class FavoritesActivity : BaseActivity<FavoritesBinding>(FavoritesBindingInflater) {

    private lateinit var pickerLauncher: ActivityResultLauncher<*>
    /**
     * Built on first use, so the list view and the observer share this one adapter instance.
     */
    private val adapter by lazy { ThumbnailAdapter() }
    private val viewModel: MediaRepository by koinViewModel()
    /**
     * Remembers the selected tab so observeViewModel loads the same type. It starts as IMAGE.
     */
    private var currentType: String = "IMAGE"

    override fun setupContent() {
        pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }
        binding.rvFavorites.adapter = adapter
        adapter.clickCallback = { }
        // Opening on the image tab also requests image media.
        switchTab("IMAGE")
    }

    override fun setupListeners() {
        binding.btnBack.onClick { finish() }
        binding.layoutImageTab.onClick { switchTab("IMAGE") }
        binding.layoutVideoTab.onClick { switchTab("VIDEO") }
    }

    override fun setupAdBanner() {
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.frameBanner)
    }

    /**
     * Any type other than IMAGE is styled and loaded as the video tab. The chosen tab gets
     * capture_tab_bg and the highlighted text colour, while the other tab gets
     * capture_tab_bg_selected and gray text.
     */
    fun switchTab(type: String) {
        currentType = type
        if (type == "IMAGE") {
            binding.layoutImageTab.setBackgroundResource(R.drawable.capture_tab_bg)
            binding.tvImageTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_capture))
            binding.ivImageTab.setImageResource(R.drawable.ic_capture_checked)
            binding.layoutVideoTab.setBackgroundResource(R.drawable.capture_tab_bg_selected)
            binding.tvVideoTab.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray))
            binding.ivVideoTab.setImageResource(R.drawable.ic_capture_not_check)
        } else {
            binding.layoutVideoTab.setBackgroundResource(R.drawable.capture_tab_bg)
            binding.tvVideoTab.setTextColor(ContextCompat.getColor(this, R.color.color_text_capture))
            binding.ivVideoTab.setImageResource(R.drawable.baseline_videocam_24)
            binding.layoutImageTab.setBackgroundResource(R.drawable.capture_tab_bg_selected)
            binding.tvImageTab.setTextColor(ContextCompat.getColor(this, R.color.colorTextGray))
            binding.ivImageTab.setImageResource(R.drawable.outline_image_24)
        }
        // Loads again on every call, even when the tab that is already selected is tapped.
        viewModel.loadMedia(type)
    }

    override fun observeViewModel() {
        // Using this activity as the lifecycle owner delivers lists only while it is active. Each
        // list replaces the adapter's contents.
        viewModel.mediaList.observe(this) { entities -> adapter.submitList(entities) }
        // Requests media for the tab recorded in currentType once observation is in place.
        viewModel.loadMedia(currentType)
    }
}
