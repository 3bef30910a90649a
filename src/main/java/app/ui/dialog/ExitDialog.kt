package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.brilavo.superzoomcamera.R
import utils.ViewUtils
import utils.configureCustomDialog

/** Asks before leaving the app: Exit or Stay go to the listener; Back closes it like Stay. */
class ExitDialog(context: Context) : Dialog(context) {
    var listener: ExitDialogListener? = null

    /** The editor's form: exit runs [onExit], stay runs [onStay]; either closes the dialog. */
    constructor(context: Context, onExit: () -> Any?, onStay: () -> Any?) : this(context) {
        listener = object : ExitDialogListener {
            override fun onExit() {
                dismiss()
                onExit.invoke()
            }

            override fun onStay() {
                dismiss()
                onStay.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_exit)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.configureCustomDialog()
        ViewUtils.setOnClick(findViewById(R.id.btn_exit_confirm)) { listener?.onExit() }
        ViewUtils.setOnClick(findViewById(R.id.btn_exit_stay)) { listener?.onStay() }
    }
}

/** The editor's name for the exit dialog. */
typealias EditorExitDialog = ExitDialog
