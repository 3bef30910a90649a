/*
 * Builds the full-screen native ad screen's binding from its layout. It looks up the ad frame and
 * the loading cover by id and fails with the resource name if either is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.brilavo.superzoomcamera.R

/** The full-screen native ad screen (activity_native_full): the ad's frame under a loading cover. */
class NativeFullBinding(
    private val rootView: FrameLayout,
    val adContainer: FrameLayout,
    val loadingView: View,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): NativeFullBinding {
            // Because attachToRoot is false, parent only supplies layout params; null is allowed,
            // and the root is never added to it.
            val root = inflater.inflate(R.layout.activity_native_full, parent, false) as FrameLayout
            return NativeFullBinding(root, required(root, R.id.fl_native_full), required(root, R.id.loading_view))
        }

        private fun <T : View> required(root: View, id: Int): T =
            root.findViewById(id) ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(id)
            )
    }
}
