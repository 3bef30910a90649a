/*
 * Re-evaluates RenameDialog's confirm button on each edit. It hides the error view and restyles
 * the button by whether the trimmed text differs from originalName. It then enables the button
 * only for non-empty text.
 */
package app.ui.dialog

import android.text.Editable
import android.text.TextWatcher
import app.ui.binding.RenameBinding
import utils.ViewUtils

class NameTextWatcher(
    val dialog: RenameDialog,
    val originalName: String
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {

    }

    override fun beforeTextChanged(editable: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(editable: CharSequence?, start: Int, before: Int, count: Int) {
        ViewUtils.hide((dialog.binding() as RenameBinding).errorView)
        val v = editable.toString().trim()
        // The comparison uses the trimmed text, so "photo " counts as unchanged when originalName
        // is "photo"; the enable state below depends only on emptiness.
        dialog.updateConfirmButton(v != originalName)
        if(v.isEmpty()) {
            (dialog.binding() as RenameBinding).confirmButton.alpha = 0.5f
            (dialog.binding() as RenameBinding).confirmButton.isEnabled = false
        } else {
            (dialog.binding() as RenameBinding).confirmButton.alpha = 1f
            (dialog.binding() as RenameBinding).confirmButton.isEnabled = true
        }
    }
}
