/*
 * Handles both buttons of a TextInputDialog, chosen by type. Type 0 dismisses and calls the
 * dialog's cancel callback, and any other value checks the trimmed input and passes it to done.
 */
package app.ui.dialog

import android.view.View
import android.widget.Toast
import app.ui.binding.TextInputBinding
import com.brilavo.superzoomcamera.R

class DialogClickListener(
    val dialog: TextInputDialog,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                dialog.dismiss()
                dialog.cancel.invoke()

            }
            else -> {
                val fullText =
                    (dialog.binding() as TextInputBinding).input.text.toString().trim()
                // Whitespace-only input trims to empty, so "  " shows the required-field toast and
                // leaves the dialog open.
                if (fullText == "") {
                    Toast.makeText(
                        dialog.getContext(),
                        dialog.getContext().getString(R.string.dropdown_required), Toast.LENGTH_LONG
                    ).show()
                } else {
                    dialog.dismiss()
                    dialog.done(fullText)
                }
            }
        }

    }
}
