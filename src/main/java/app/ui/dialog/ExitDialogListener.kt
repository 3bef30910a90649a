package app.ui.dialog

/** The exit dialog's two buttons. */
interface ExitDialogListener {
    fun onExit()

    fun onStay()
}
