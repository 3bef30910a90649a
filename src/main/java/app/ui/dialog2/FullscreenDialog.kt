/*
 * Builds a full-screen white cover in code: a centred spinner above centred loading text, under a
 * black, full-screen, no-title theme. The dialog cannot be cancelled, so Back and outside taps
 * leave it showing until code dismisses it.
 */
package app.ui.dialog2

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.brilavo.superzoomcamera.R

/** A full-screen "loading ad" cover shown just before a full-screen ad. */
class FullscreenDialog(activity: Activity) : Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    init {
        setCancelable(false)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.WHITE)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply {
                setText(R.string.ad_loading)
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            })
        }
        // Explicit MATCH_PARENT params make the layout built in code fill the whole window.
        setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
