/*
 * Shows the image named by the IMAGE_CROP extra beside a row of nine tab views, of which only one
 * looks selected at a time. When the views are set up, the extra is parsed as a Uri and decoded
 * through the content resolver into the crop view. Tapping a tab restyles all nine tabs so that
 * only the tapped one shows the selected colours. The back button finishes the screen.
 */
package com.brilavo.superzoomcamera.screens.crop_photo

import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseActivity
import com.brilavo.superzoomcamera.R
import databinding.CropBinding
import extensions.setSafeClickListener

class CropImageActivity : BaseActivity<CropBinding>(CropBinding::inflate) {
    private var imageUri: Uri? = null
    /**
     * Lazy, so the binding is read on first use, after it exists; this list fixes which views
     * selectTab walks and in what order.
     */
    private val tabViews by lazy {
        listOf(
            binding.firstTab, binding.secondTab, binding.thirdTab, binding.fourthTab, binding.fifthTab,
            binding.sixthTab, binding.seventhTab, binding.eighthTab, binding.ninthTab
        )
    }


    override fun initViews() {
        imageUri = Uri.parse(intent.getStringExtra("IMAGE_CROP"))
        // use closes the stream. If the resolver returns no stream, the bitmap is null and the
        // view is given null.
        val bitmap = contentResolver.openInputStream(imageUri!!)?.use { BitmapFactory.decodeStream(it) }
        binding.cropImageView.setImageBitmap(bitmap)
    }

    private fun selectTab(selected: View) {
        // Every tab is restyled on each call, so the tab selected before is reset without being
        // tracked. Text tabs get a text colour and a background tint. Image tabs get an SRC_IN
        // colour filter, which recolours only the icon's opaque pixels, plus the same tint. A view
        // of any other type matches neither branch and is left as it is.
        tabViews.forEach { view ->
            val isSelected = view == selected
            when (view) {
                is TextView -> {
                    view.isSelected = isSelected
                    view.setTextColor(
                        ContextCompat.getColor(
                            this,
                            if (isSelected) R.color.color_primary
                            else R.color.dis_text_title
                        )
                    )
                    view.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this,
                            if (isSelected) R.color.status_turn_on
                            else R.color.text_color_title
                        )
                    )
                }

                is ImageView -> {
                    view.isSelected = isSelected
                    view.setColorFilter(
                        ContextCompat.getColor(this, if (isSelected) R.color.status_turn_on else R.color.text_color_title),
                        PorterDuff.Mode.SRC_IN
                    )
                    view.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(this, if (isSelected) R.color.status_turn_on else R.color.text_color_title)
                    )
                }
            }
        }
    }

    override fun setupListeners() {
        binding.firstTab.setSafeClickListener {selectTab(binding.firstTab)}
        binding.secondTab.setSafeClickListener {selectTab(binding.secondTab)}
        binding.thirdTab.setSafeClickListener {selectTab(binding.thirdTab)}
        binding.fourthTab.setSafeClickListener {selectTab(binding.fourthTab)}
        binding.fifthTab.setSafeClickListener {selectTab(binding.fifthTab)}
        binding.sixthTab.setSafeClickListener {selectTab(binding.sixthTab)}
        binding.seventhTab.setSafeClickListener {selectTab(binding.seventhTab)}
        binding.eighthTab.setSafeClickListener {selectTab(binding.eighthTab)}
        binding.ninthTab.setSafeClickListener {selectTab(binding.ninthTab)}
        binding.backButton.setSafeClickListener { finish() }
    }
}
