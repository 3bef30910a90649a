/*
 * Builds a colour dialog from the gyroscope_panel layout that links a hue/saturation view to a
 * value view. The constructor does all the setup. It inflates and checks the views and wraps them
 * in a GyroscopePanelBinding. It then sizes the window, seeds the HSView and the preview tint with
 * the given colour, and hooks the change callbacks. Callers read selectedColor or set
 * colorChangeListener, and the Done and Cancel buttons only dismiss.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.GyroscopePanelBinding
import utils.ViewUtils
import utils.onClick
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker.HSView
import com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker.VView

/**
 * Full-width picker made of an HSView and a VView. Every colour change goes to colorChangeListener and is
 * also kept in selectedColor.
 */
class ColorPickerDialog(context: Context, color: Int) : Dialog(context, R.style.Theme_SuperZoomCamera) {

    /**
     * Holds the inflated root and the five views the dialog uses; defaultBtn is checked in the
     * layout but not kept here.
     */
    val binding: GyroscopePanelBinding

    /**
     * Defaults to a no-op so the HSView callback can always invoke it; assign it before the user
     * changes colours to observe them.
     */
    var colorChangeListener: (Int) -> Unit = {}

    /**
     * Stays null until the first colour change, so an untouched dialog reports no selection rather
     * than the constructor colour.
     */
    var selectedColor: Int? = null

    init {

        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.gyroscope_panel, null, false)

        val hsView = ViewUtils.findChildViewById(R.id.hs, root) as HSView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.hs))
        val showHSDialogImage = ViewUtils.findChildViewById(R.id.show_hs_dialog, root) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.show_hs_dialog))
        val vsView = ViewUtils.findChildViewById(R.id.v, root) as VView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.v))
        val done = ViewUtils.findChildViewById(R.id.done, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.done))
        val cancel = ViewUtils.findChildViewById(R.id.cancel, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.cancel))
        // Checked only so a layout without defaultBtn fails at construction; the result is
        // discarded and the button gets no click handler.
        ViewUtils.findChildViewById(R.id.defaultBtn, root) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.defaultBtn))

        binding = GyroscopePanelBinding((root as ConstraintLayout), hsView, showHSDialogImage, vsView, done, cancel)

        setContentView(binding.root)

        // window!! throws if the dialog has no window; -1 and -2 are MATCH_PARENT and
        // WRAP_CONTENT, giving full width and content height.
        val attributes = window!!.attributes
        attributes.width = -1
        attributes.height = -2
        window?.let {
            it.attributes = attributes
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        window?.let {
            ViewUtils.hideSystemBars(it)
        }

        // Back presses and outside touches are blocked, so Done or Cancel are the only ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Seeding happens before the change callback is registered below, so the initial colour
        // does not reach colorChangeListener or selectedColor.
        hsView.setColor(color)
        hsView.setupWith(vsView)
        showHSDialogImage.backgroundTintList = ColorStateList.valueOf(color)

        // The brightness slider sets the HSView's value, which reports the resulting colour; every
        // colour updates the preview, selectedColor and the listener.
        hsView.setOnColorChange { color ->
            showHSDialogImage.backgroundTintList = ColorStateList.valueOf(color)
            selectedColor = color
            colorChangeListener(color)
        }
        vsView.setOnValueChange(ColorPickerCallback(this, 1))
        // Neither button touches selectedColor, which keeps the last colour seen, and the listener
        // has already received every change.
        cancel.onClick {
            dismiss()
        }
        done.onClick {
            dismiss()
        }
    }
}
