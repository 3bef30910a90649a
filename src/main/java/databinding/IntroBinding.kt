package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** The intro screen (activity_intro1): the slide pager with its dots, skip and next, and the native ad's frame. */
class IntroBinding(
    private val rootView: ConstraintLayout,
    val actionButton: TextView,
    val adContainer: FrameLayout,
    val dotsIndicator: DotsIndicator,
    val skipButton: TextView,
    val viewPager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
