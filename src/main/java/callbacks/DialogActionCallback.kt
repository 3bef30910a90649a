package callbacks

import android.app.Activity
import android.util.Log
import app.ui.dialog.ExitDialog
import app.ui.dialog.ExitDialogListener
import tracking.EventTracker

/**
 * The home screen's exit dialog buttons (kind 24): [holder] is the dialog and [payload] the
 * activity behind it. Exit closes the app's screens; Stay only closes the dialog.
 */
class DialogActionCallback(
    val kind: Int,
    val holder: Any?,
    val payload: Any?,
) : ExitDialogListener {

    override fun onExit() {
        val activity = payload as Activity
        (holder as ExitDialog).dismiss()
        EventTracker.trackEvent(activity, "exit_app")
        Log.d("EventTracking", "exit_app")
        activity.finishAffinity()
    }

    override fun onStay() {
        (holder as ExitDialog).dismiss()
    }
}
