package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.binding.DeleteDialogBinding
import base.BaseDialog
import com.brilavo.superzoomcamera.R
import utils.onClick

/**
 * Asks before leaving the editor: exit runs [onExit], stay runs [onStay]; either closes the dialog.
 */
class ExitDialog(
    activity: Activity,
    private val onExit: () -> Any?,
    private val onStay: () -> Any?
) : BaseDialog(activity) {

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = DeleteDialogBinding.inflate(inflater)

    override fun initViews() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val binding = binding() as DeleteDialogBinding
        binding.message.setText(R.string.exit_editor_message)
        binding.line1.setText(R.string.exit_editor_exit)
        binding.line2.setText(R.string.exit_editor_stay)
    }

    override fun initActions() {
        val binding = binding() as DeleteDialogBinding
        binding.line1.onClick {
            dismiss()
            onExit.invoke()
        }
        binding.line2.onClick {
            dismiss()
            onStay.invoke()
        }
    }
}

/** The exit dialog, as the editor's back handler names it. */
typealias EditorExitDialog = ExitDialog
