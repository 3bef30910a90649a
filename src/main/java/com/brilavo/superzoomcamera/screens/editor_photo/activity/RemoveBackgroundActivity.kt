package com.brilavo.superzoomcamera.screens.editor_photo.activity

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import app.ads.manager.AdShowHelper
import base.BaseActivity
import com.bumptech.glide.Glide
import databinding.AdjustImageFragment
import app.editor.RemoveBackgroundBindingInflater
import utils.onClick
import app.media.ImageLoadCallbackSwitch
import app.data.ItemBinding
import app.editor.RemoveBackgroundAction

class RemoveBackgroundActivity : BaseActivity<AdjustImageFragment>(RemoveBackgroundBindingInflater) {

    /**
     * Stays null until the preview has loaded; Save reads it to decide whether to report success.
     */
    @JvmField var bitmap: Bitmap? = null

    override fun setupListeners() {
        binding.btnBack.onClick {
            finish()
        }
        binding.btnSave.onClick {
            // Only a captured bitmap yields RESULT_OK, with its saved file's Uri (REMOVED_BG_URI).
            // Otherwise the screen stays open and only logs.
            bitmap?.let {
                RemoveBackgroundAction(this, 1).invoke(binding.btnSave)
                finish()
            } ?: run {
                Log.e("RemoveBackground", "Bitmap is null, cannot save result.")
            }
        }
    }

    override fun setupAdBanner() {
        AdShowHelper.loadBannerAd(lifecycle, "ad_banner_all", binding.frameBanner)
    }

    override fun setupContent() {
        // A missing extra becomes the text "null" through toString(), so parse always gets a
        // non-null string.
        val photoUriRemoveBackground = Uri.parse(intent.getStringExtra("URI_FROM_HOME").toString())

        val onImageLoaded = {
            // The loaded picture goes through the background remover (RemoveBg); its result
            // replaces the picture and the preview.
            ItemBinding(16, this, photoUriRemoveBackground).invoke()
            bitmap = binding.imgPreview.drawable?.toBitmap()
        }
        val imageView = binding.imgPreview
        val onResourceReady = {
            onImageLoaded()
        }
        // A failed load closes the screen instead of leaving an empty preview.
        val onLoadFailed = {
            finish()
        }

        // Loads the picked image into the preview and reports success or failure
        Glide.with(imageView.context)
            .load(photoUriRemoveBackground)
            .fitCenter()
            .listener(ImageLoadCallbackSwitch(onLoadFailed, onResourceReady, 0))
            .into(imageView)
    }

    companion object {
        const val defaultInt = 0
    }
}
