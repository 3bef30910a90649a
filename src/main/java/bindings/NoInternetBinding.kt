package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ScreenBinding

/** The no-internet screen (activity_no_internet): its retry action. */
class NoInternetBinding(private val rootView: ConstraintLayout, @JvmField val actionText: TextView) : ScreenBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
