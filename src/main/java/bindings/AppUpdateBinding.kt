package bindings

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ScreenBinding

/** The update prompt (activity_app_update): later, update, the ad's frame, the details toggle and text. */
class AppUpdateBinding(
    private val rootView: ConstraintLayout,
    @JvmField val secondaryText: TextView,
    @JvmField val updateButton: AppCompatButton,
    @JvmField val adContainer: FrameLayout,
    @JvmField val actionIcon: ImageView,
    @JvmField val infoText: TextView,
) : ScreenBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
