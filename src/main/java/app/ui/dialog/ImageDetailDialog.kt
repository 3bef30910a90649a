/*
 * Shows a read-only sheet of details from one ImageDetailData. Construction inflates the
 * activity_image_capture_info layout and checks that every expected view exists, throwing on the
 * first missing one. It then keeps a subset of those views in an ImageDetailBinding. onCreate runs
 * later, when the dialog is first shown, and relies on that binding already being set. It
 * configures a dimmed, transparent, full-width window and copies the data's strings into the
 * binding's text views, and only the close button dismisses it.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import model.ImageDetailData
import app.ui.binding.ImageDetailBinding
import utils.ViewUtils
import utils.onClick
import com.brilavo.superzoomcamera.R

/**
 * The data is copied into the views once, in onCreate on first show, so later changes to the
 * object are not reflected.
 */
class ImageDetailDialog(
    context: Context,
    val imageDetailData: ImageDetailData
) : Dialog(context) {

    /**
     * Assigned in init, which runs during construction, so it is ready before onCreate reads
     * binding.root.
     */
    val binding: ImageDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Back presses and outside touches are both ignored, leaving closeButton as the only way
        // to dismiss.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.let {
            ViewUtils.hideSystemBars(it)
            // Applied after setContentView, so the window takes the full screen width and only the
            // height its content needs.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A transparent window background lets the layout's own background define the visible
            // shape.
            it.setBackgroundDrawableResource(android.R.color.transparent)

            // The attributes object is edited and then set back, which makes the window apply the
            // new dim amount. With FLAG_DIM_BEHIND, the content behind is darkened at 0.7 of full
            // dimming.
            val layoutParams = it.attributes
            layoutParams.dimAmount = 0.7f
            it.attributes = layoutParams
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        }
        // The value1 to value5 names belong to the binding, and which layout view each refers to
        // is decided inside ImageDetailBinding, so check there before moving a field.
        binding.apply {
            // The title shows the full path string as stored, not a shortened file name.
            title.text = imageDetailData.path
            value5.text = imageDetailData.dateTaken
            value3.text = imageDetailData.resolution
            value2.text = imageDetailData.size
            value1.text = imageDetailData.type
            value4.text = imageDetailData.dateAdded

            closeButton.onClick {
                dismiss()
            }
        }
    }

    init {
        // Inflated without a parent, so the root's own layout_ attributes are ignored; the window
        // sizing in onCreate supplies width and height instead.
        val inflate = LayoutInflater.from(context).inflate(R.layout.activity_image_capture_info, null, false)

        // Every view of the layout is required; the first missing one is reported
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))

        // These lookups only verify presence and type, and their results are discarded. A view
        // that exists with another type makes the cast throw ClassCastException instead of the
        // missing-view exception.
        ViewUtils.findChildViewById(R.id.bottom_barrier, inflate) as ConstraintLayout?
            ?: throw missingView(R.id.bottom_barrier)
        ViewUtils.findChildViewById(R.id.bottom_center_barrier, inflate) as ConstraintLayout?
            ?: throw missingView(R.id.bottom_center_barrier)
        ViewUtils.findChildViewById(R.id.mid_bottom_barrier, inflate) as ConstraintLayout?
            ?: throw missingView(R.id.mid_bottom_barrier)
        ViewUtils.findChildViewById(R.id.mid_bottom_center_barrier, inflate) as ConstraintLayout?
            ?: throw missingView(R.id.mid_bottom_center_barrier)
        ViewUtils.findChildViewById(R.id.mid_center_barrier, inflate) as ConstraintLayout?
            ?: throw missingView(R.id.mid_center_barrier)
        ViewUtils.findChildViewById(R.id.mid_top_center_barrier, inflate) as ConstraintLayout?
            ?: throw missingView(R.id.mid_top_center_barrier)
        // Guidelines are checked the same way, and none of them is kept in the binding.
        ViewUtils.findChildViewById(R.id.base_guideline_80, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_80)
        ViewUtils.findChildViewById(R.id.base_guideline_90, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_90)
        ViewUtils.findChildViewById(R.id.base_guideline_full_screen_bottom, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_full_screen_bottom)
        ViewUtils.findChildViewById(R.id.base_guideline_full_screen_end, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_full_screen_end)
        ViewUtils.findChildViewById(R.id.base_guideline_full_screen_start, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_full_screen_start)
        ViewUtils.findChildViewById(R.id.base_guideline_full_screen_top, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_full_screen_top)
        ViewUtils.findChildViewById(R.id.base_guideline_navigation, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_navigation)
        ViewUtils.findChildViewById(R.id.base_guideline_navigation_2, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_navigation_2)
        ViewUtils.findChildViewById(R.id.base_guideline_navigation_3, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_navigation_3)
        ViewUtils.findChildViewById(R.id.base_guideline_navigation_4, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_navigation_4)
        ViewUtils.findChildViewById(R.id.base_guideline_phone_content_bottom, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_phone_content_bottom)
        ViewUtils.findChildViewById(R.id.base_guideline_phone_content_end, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_phone_content_end)
        ViewUtils.findChildViewById(R.id.base_guideline_phone_content_start, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_phone_content_start)
        ViewUtils.findChildViewById(R.id.base_guideline_phone_content_top, inflate) as Guideline?
            ?: throw missingView(R.id.base_guideline_phone_content_top)
        ViewUtils.findChildViewById(R.id.guideline50, inflate) as Guideline?
            ?: throw missingView(R.id.guideline50)
        ViewUtils.findChildViewById(R.id.aperture, inflate) as TextView?
            ?: throw missingView(R.id.aperture)
        // Only the views assigned to a val are passed on to ImageDetailBinding; every other lookup
        // just guards the layout.
        val colorSpaceLabel = ViewUtils.findChildViewById(R.id.color_space_value, inflate) as TextView?
            ?: throw missingView(R.id.color_space_value)
        ViewUtils.findChildViewById(R.id.aperture_value, inflate) as TextView?
            ?: throw missingView(R.id.aperture_value)
        val closeButton = ViewUtils.findChildViewById(R.id.close_button, inflate) as TextView?
            ?: throw missingView(R.id.close_button)
        ViewUtils.findChildViewById(R.id.exposure, inflate) as TextView?
            ?: throw missingView(R.id.exposure)
        val title = ViewUtils.findChildViewById(R.id.capture_info_title, inflate) as TextView?
            ?: throw missingView(R.id.capture_info_title)
        ViewUtils.findChildViewById(R.id.frame_duration, inflate) as TextView?
            ?: throw missingView(R.id.frame_duration)
        ViewUtils.findChildViewById(R.id.frame_rate, inflate) as TextView?
            ?: throw missingView(R.id.frame_rate)
        val iso = ViewUtils.findChildViewById(R.id.iso, inflate) as TextView?
            ?: throw missingView(R.id.iso)
        ViewUtils.findChildViewById(R.id.frame_rate_value, inflate) as TextView?
            ?: throw missingView(R.id.frame_rate_value)
        ViewUtils.findChildViewById(R.id.iso_value, inflate) as TextView?
            ?: throw missingView(R.id.iso_value)
        val frameDurationValue = ViewUtils.findChildViewById(R.id.frame_duration_value, inflate) as TextView?
            ?: throw missingView(R.id.frame_duration_value)
        ViewUtils.findChildViewById(R.id.meter_mode, inflate) as TextView?
            ?: throw missingView(R.id.meter_mode)
        ViewUtils.findChildViewById(R.id.meter_mode_value, inflate) as TextView?
            ?: throw missingView(R.id.meter_mode_value)
        val exposureValue = ViewUtils.findChildViewById(R.id.exposure_value, inflate) as TextView?
            ?: throw missingView(R.id.exposure_value)
        ViewUtils.findChildViewById(R.id.shutter, inflate) as TextView?
            ?: throw missingView(R.id.shutter)
        ViewUtils.findChildViewById(R.id.title, inflate) as TextView?
            ?: throw missingView(R.id.title)
        ViewUtils.findChildViewById(R.id.color_space, inflate) as TextView?
            ?: throw missingView(R.id.color_space)
        ViewUtils.findChildViewById(R.id.capture_info_subtitle, inflate) as TextView?
            ?: throw missingView(R.id.capture_info_subtitle)
        val shutterValue = ViewUtils.findChildViewById(R.id.shutter_value, inflate) as TextView?
            ?: throw missingView(R.id.shutter_value)
        ViewUtils.findChildViewById(R.id.guideline60, inflate) as Guideline?
            ?: throw missingView(R.id.guideline60)
        ViewUtils.findChildViewById(R.id.guideline70, inflate) as Guideline?
            ?: throw missingView(R.id.guideline70)
        ViewUtils.findChildViewById(R.id.guideline80, inflate) as Guideline?
            ?: throw missingView(R.id.guideline80)
        // There is no cast here, so any view type with this ID passes the check.
        val prismOverlay = ViewUtils.findChildViewById(R.id.prism_overlay, inflate)
            ?: throw missingView(R.id.prism_overlay)

        // Casting the root to ConstraintLayout throws ClassCastException if the layout's top
        // element is of another type.
        binding = ImageDetailBinding(
            (inflate as ConstraintLayout), colorSpaceLabel, closeButton, title, iso, frameDurationValue, exposureValue,
            shutterValue, prismOverlay
        )
    }
}
