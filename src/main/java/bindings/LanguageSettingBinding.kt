package bindings

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.ScreenBinding

/** The language settings screen (activity_language_setting): two ad frames, back and done icons, the list. */
class LanguageSettingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val firstFrame: FrameLayout,
    @JvmField val secondFrame: FrameLayout,
    @JvmField val startIcon: ImageView,
    @JvmField val endIcon: ImageView,
    @JvmField val recyclerView: RecyclerView,
) : ScreenBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
