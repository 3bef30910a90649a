package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The splash screen (activity_splash): the in-screen ad's frame and the loading text. */
class ActivitySplashBinding(
    private val rootView: ConstraintLayout,
    val adContainer: FrameLayout,
    val textView: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
