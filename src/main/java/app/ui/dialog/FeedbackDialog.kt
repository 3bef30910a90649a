/*
 * Shows a full-width feedback dialog on a transparent window. On Send it reports the typed text as
 * a tracking event, thanks the user with a toast and closes. Nothing is reported until Send is
 * tapped.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.Toast
import androidx.core.os.bundleOf
import com.brilavo.superzoomcamera.R
import tracking.EventTracker
import utils.ViewUtils
import utils.configureCustomDialog

/** Shown after a low rating: the user writes what to improve; Send logs it and thanks them. */
class FeedbackDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, because a window rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_feedback)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.configureCustomDialog()
        // The !! makes onCreate fail at once if the layout lacks edt_feedback.
        val input = findViewById<EditText>(R.id.edt_feedback)!!
        ViewUtils.setOnClick(findViewById(R.id.btn_feedback_send)) {
            val text = input.text.toString().trim()
            // Only the first 100 characters after trimming are sent; for example, 130 typed
            // characters give a 100-character value. A blank entry still sends an event with an
            // empty string.
            val params = bundleOf("feedback" to text.take(100))
            EventTracker.trackEventWithParams(context, "feedback_submit", params)
            Log.d("EventTracking", "feedback_submit: $params")
            Toast.makeText(context, R.string.feedback_thanks, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }
}
