/*
 * Shows a confirm dialog that runs a caller-supplied delete or cancel action and then closes
 * itself.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import utils.onClick
import app.ui.binding.DeleteDialogBinding
import utils.configureCustomDialog

/**
 * delete runs only when line1 confirms. line2 runs onCancel and dismisses.
 */
class DeleteConfirmDialog(
    context: Context,
    private val delete: () -> Any?,
    private val onCancel: () -> Any? = {}
) : Dialog(context) {
    // Inflated when the dialog is constructed, so line1 and line2 already exist when onCreate
    // attaches their click handlers.
    private val binding = DeleteDialogBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before content is added, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        // With back press and outside touches ignored, the two buttons are the only way to close
        // the dialog from inside it.
        setCancelable(false)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.configureCustomDialog()
        binding.line1.onClick {
            // The action runs before dismiss, so an exception thrown by delete leaves the dialog
            // on screen.
            delete.invoke()
            dismiss()
        }
        binding.line2.onClick {
            onCancel.invoke()
            this.dismiss()
        }
    }

    companion object{
        const val DEFAULT_FLAG = 0
    }
}
