/*
 * Builds a PhotoInfoBinding from a freshly inflated layout by looking up each child view by
 * numeric ID and passing the typed views to the binding's constructor. Every lookup goes through
 * the private requireView extension, which throws a NullPointerException naming the missing
 * resource, so a returned binding holds every required view. The shared INSTANCE keeps no state
 * and is called as a function that takes a LayoutInflater.
 */
package app.gallery2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.PhotoInfoBinding
import utils.ViewUtils

class PhotoInfoBindingInflater : (LayoutInflater) -> PhotoInfoBinding {
    override fun invoke(inflater: LayoutInflater): PhotoInfoBinding {
        // The view is inflated with no parent and is not attached, so the caller decides where the
        // root view goes.
        val rootView = inflater.inflate(2131492906, null, false)
        // Views are looked up in layout order; the first missing one is reported
        val imageView1 = rootView.requireView<AppCompatImageView>(2131296438)
        val constraintLayout1 = rootView.requireView<ConstraintLayout>(2131296550)
        val constraintLayout2 = rootView.requireView<ConstraintLayout>(2131296551)
        val constraintLayout3 = rootView.requireView<ConstraintLayout>(2131296552)
        // The result is not kept, but a missing view here still makes inflation throw.
        rootView.requireView<ConstraintLayout>(2131296553)
        rootView.requireView<ConstraintLayout>(2131296557)
        val constraintLayout4 = rootView.requireView<ConstraintLayout>(2131296558)
        val constraintLayout5 = rootView.requireView<ConstraintLayout>(2131296571)
        val frameLayout = rootView.requireView<FrameLayout>(2131296701)
        val imageView2 = rootView.requireView<AppCompatImageView>(2131296758)
        val imageView3 = rootView.requireView<AppCompatImageView>(2131296792)
        rootView.requireView<AppCompatImageView>(2131296801)
        rootView.requireView<AppCompatImageView>(2131296804)
        val imageView4 = rootView.requireView<AppCompatImageView>(2131296809)
        rootView.requireView<AppCompatImageView>(2131296828)
        rootView.requireView<AppCompatImageView>(2131296848)
        rootView.requireView<LinearLayout>(2131296949)
        // The root itself must be a ConstraintLayout; any other type throws ClassCastException
        // here.
        val root = rootView as ConstraintLayout
        val seekBar = rootView.requireView<SeekBar>(2131297221)
        val textView1 = rootView.requireView<TextView>(2131297367)
        val textView2 = rootView.requireView<TextView>(2131297379)
        val textView3 = rootView.requireView<TextView>(2131297467)
        val videoView = rootView.requireView<VideoView>(2131297538)
        return PhotoInfoBinding(
            root,
            imageView1,
            constraintLayout1,
            constraintLayout2,
            constraintLayout3,
            constraintLayout4,
            constraintLayout5,
            frameLayout,
            imageView2,
            imageView3,
            imageView4,
            seekBar,
            textView1,
            textView2,
            textView3,
            videoView,
        )
    }

    private inline fun <reified T : View> View.requireView(id: Int): T {
        // Because T is reified, the cast is checked: a view of the wrong class throws
        // ClassCastException, while a null lookup falls through to nullPointerException.
        return ViewUtils.findChildViewById(id, this) as T? ?: nullPointerException(id)
    }

    fun View.nullPointerException(id: Int): Nothing {
        // getResourceName turns the ID into its package:type/entry name for the message; an ID
        // that is not in the resources makes it throw Resources.NotFoundException instead.
        val name = resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $name")
    }

    companion object {
        /**
         * Exposed as a static field so Java callers reach the shared instance without a getter.
         */
        @JvmField
        val INSTANCE = PhotoInfoBindingInflater()
    }
}
