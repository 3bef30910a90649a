/*
 * Builds an ActivityLibraryBinding from a layout inflated without a parent. Each expected child
 * view is looked up by id under that root, and a missing one stops the build with a
 * NullPointerException naming the resource. The object is itself a function from LayoutInflater to
 * binding, so it can be passed wherever such a factory is expected. Some views are only checked
 * for presence; the rest go to the binding constructor by position.
 */
package app.gallery2

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.widget.LinearLayout
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.databinding.ActivityLibraryBinding
import utils.ViewUtils.findChildViewById

/**
 * Đường dẫn file: app/gallery2/ActivityLibraryInflater.kt
 */
object ActivityLibraryInflater : (LayoutInflater) -> ActivityLibraryBinding {

    override fun invoke(inflater: LayoutInflater): ActivityLibraryBinding {
        // With a null parent and attachToRoot false, the returned view is the layout's own top
        // element, not yet attached to anything.
        val root = inflater.inflate(2131492903, null, false)

        // Declared as returning Nothing, so it can sit on the right of ?: and the compiler treats
        // every value assigned through it as non-null. The id is turned into its full resource
        // name only for the message; an id with no resource at all makes getResourceName throw
        // Resources.NotFoundException instead.
        fun missing(id: Int): Nothing {
            val name = root.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }

        // This is a presence-only check with no reference kept. Removing this view from the layout
        // still fails here even though the binding never receives it; the same holds for the
        // checks on the two other discarded views.
        if (findChildViewById(2131296553, root) as ConstraintLayout? == null) missing(2131296553)
        val constraintLayout1 = findChildViewById(2131296561, root) as ConstraintLayout? ?: missing(2131296561)
        val constraintLayout2 = findChildViewById(2131296564, root) as ConstraintLayout? ?: missing(2131296564)
        val constraintLayout3 = findChildViewById(2131296575, root) as ConstraintLayout? ?: missing(2131296575)
        val frameLayout = findChildViewById(2131296701, root) as FrameLayout? ?: missing(2131296701)
        if (findChildViewById(2131296764, root) as AppCompatImageView? == null) missing(2131296764)
        val imageView1 = findChildViewById(2131296792, root) as AppCompatImageView? ?: missing(2131296792)
        val imageView2 = findChildViewById(2131296809, root) as AppCompatImageView? ?: missing(2131296809)
        val imageView3 = findChildViewById(2131296835, root) as AppCompatImageView? ?: missing(2131296835)
        val imageView4 = findChildViewById(2131296865, root) as AppCompatImageView? ?: missing(2131296865)
        // Unchecked cast of the inflated root: a different top element throws ClassCastException
        // rather than the missing-view error.
        val rootLayout = root as ConstraintLayout
        val rcvMedia = findChildViewById(2131297130, root) as RecyclerView? ?: missing(2131297130)
        val textView1 = findChildViewById(2131297366, root) as TextView? ?: missing(2131297366)
        val textView2 = findChildViewById(2131297390, root) as TextView? ?: missing(2131297390)
        val textView3 = findChildViewById(2131297428, root) as TextView? ?: missing(2131297428)
        if (findChildViewById(2131297472, root) as TextView? == null) missing(2131297472)
        val textView4 = findChildViewById(2131297485, root) as TextView? ?: missing(2131297485)
        val layoutEmpty = findChildViewById(R.id.layout_empty, root) as LinearLayout? ?: missing(R.id.layout_empty)

        // The arguments are positional and several share a type, so a swapped pair would still
        // compile; their order must follow the constructor's parameter order.
        return ActivityLibraryBinding(
            rootLayout,
            constraintLayout1,
            constraintLayout2,
            constraintLayout3,
            frameLayout,
            imageView1,
            imageView2,
            imageView3,
            imageView4,
            rcvMedia,
            textView1,
            textView2,
            textView3,
            textView4,
            layoutEmpty
        )
    }
}
