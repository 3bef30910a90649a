/*
 * Asks for one line of text, prefilled with text when that is not empty. Both buttons get a
 * DialogClickListener bound to this dialog, type 0 for cancel and 1 for done. That listener reads
 * the input through binding() and calls back into the cancel and done lambdas held here.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.BaseDialog
import app.ui.binding.TextInputBinding
import utils.ViewUtils
import com.brilavo.superzoomcamera.R

/**
 * cancel and done are public so DialogClickListener can invoke them; done only receives trimmed,
 * non-empty text from that listener.
 */
class TextInputDialog(
    val text: String,
    context: Context,
    val cancel: () -> Unit,
    val done: (String) -> Unit
) : BaseDialog(context) {

    override fun initViews() {

        window?.let {
            // MATCH_PARENT in both directions makes the window fill the whole screen.
            it.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        }

        window?.let {
            ViewUtils.hideSystemBars(it)
        }

    }


    override fun initActions() {
        (binding() as TextInputBinding).cancelButton.setOnClickListener(DialogClickListener(this, 0))
        // An empty text leaves the field untouched, keeping whatever the layout defines.
        if (text != "") (binding() as TextInputBinding).input.setText(text)
        (binding() as TextInputBinding).doneButton.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val layout = inflater.inflate(R.layout.dialog_text_input, null, false)

        val input = ViewUtils.findChildViewById(R.id.input, layout) as EditText?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.input))
        val cancelButton = ViewUtils.findChildViewById(R.id.cancelButton, layout) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.cancelButton))
        val doneButton = ViewUtils.findChildViewById(R.id.doneButton, layout) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.doneButton))

        return TextInputBinding((layout as ConstraintLayout), input, cancelButton, doneButton)
    }
}
