package home

import android.content.DialogInterface
import android.util.Log

/** Logs that the home screen's rate dialog closed, whichever way it was closed. */
class RateDismissListener : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        Log.d("TAG12345", "rate dialog dismissed")
    }
}
