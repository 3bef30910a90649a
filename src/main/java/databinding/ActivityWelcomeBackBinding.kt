package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The welcome-back screen (activity_welcome_back): the native ad's frame, the title and the continue button. */
class ActivityWelcomeBackBinding(
    private val rootView: ConstraintLayout,
    val layoutAd: FrameLayout,
    val tvWelcome: TextView,
    val bntDisableNoti: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
