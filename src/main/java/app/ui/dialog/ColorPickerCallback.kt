package app.ui.dialog

import android.content.res.ColorStateList
import android.widget.ImageView
import com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker.HSView
import com.brilavo.superzoomcamera.custom_ui.custom_ui_color_picker.VView

class ColorPickerCallback(
    private val owner: ColorPickerDialog,
    private val mode: Int
) : (Any?) -> Unit {

    // mode 0: color changed, 1: brightness changed, 2: confirm, anything else: cancel
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // In mode 0, value must be an Int. Anything else throws ClassCastException.
                val color = value as Int
                with(owner.binding) {
                    // update selected color
                    owner.selectedColor = color

                    // Sync child views
                    (line1 as HSView).apply {
                        // The HSView is re-linked to the VView on every colour change.
                        setupWith(line3 as VView)
                    }
                    (line2 as ImageView).backgroundTintList = ColorStateList.valueOf(color)
                }
            }
            // In mode 1, value must be a Float.
            1 -> {
                (owner.binding.line1 as HSView).setValue(value as Float)
            }
            2 -> {
                // With no colour selected, confirming only dismisses and colorChangeListener is not
                // called.
                owner.selectedColor?.let { owner.colorChangeListener(it) }
                owner.dismiss()
            }
            else -> {
                owner.dismiss()
            }
        }
    }
}
