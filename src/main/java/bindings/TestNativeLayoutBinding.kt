package bindings

import android.widget.LinearLayout
import android.widget.ScrollView
import binding.ScreenBinding

/** The ad test screen (activity_test_native): a scroll view around the list of buttons and frames. */
class TestNativeLayoutBinding(private val rootView: ScrollView, @JvmField val container: LinearLayout) : ScreenBinding {
    override fun getRoot(): ScrollView = rootView
}
