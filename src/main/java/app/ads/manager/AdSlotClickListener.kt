package app.ads.manager

import android.view.View
import android.widget.FrameLayout
import com.obvero.ui.test_native.TestNativeLayoutActivity
import nativead.NativeAdLoader

/** A tap on a test-screen button loads a native ad with the screen's test unit id into [frame], in [entry]'s layout. */
class AdSlotClickListener(
    private val activity: TestNativeLayoutActivity,
    private val entry: AdSlotEntry,
    private val frame: FrameLayout,
) : View.OnClickListener {

    override fun onClick(v: View) {
        NativeAdLoader(activity.adUnitId, "test_" + entry.layout.fileName).apply {
            configure(true, entry.layout.fileName, null, null, null, null)
            load(activity, frame, true)
        }
    }
}
