/*
 * Inflates one layout with no parent, then looks up each expected child by resource ID in a fixed
 * order. Some lookups only confirm that the view exists and discard it; the rest are kept and
 * passed with the root to the binding's constructor. A shared id variable records which lookup was
 * running, so that when the bind block gives up, the thrown error can name that view.
 */
package app.home.ui

import app.ui.binding.ActivityMainBinding
import utils.ViewUtils

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.draronia.custom.nativeCollapse.NativeCollapseContainer

/**
 * Inflates the main screen layout and binds its required views.
 * Throws with the resource name of the first required view that is missing.
 */
object ActivityMainInflater : (LayoutInflater) -> ActivityMainBinding {
    override fun invoke(inflater: LayoutInflater): ActivityMainBinding {
        // With a null parent and attachToRoot false, the root gets no parent layout params, and
        // the caller attaches it.
        val view = inflater.inflate(2131492904, null, false)
        // Each lookup sets id before it runs, so on failure id holds the ID whose lookup returned
        // null.
        var id = 0
        // The labelled run block exits with null at the first missing view, and the lookups after
        // it are skipped.
        val binding = run bind@{
            id = 2131296545
            // This is only a presence check. The nullable cast yields null for a missing view but
            // throws ClassCastException if a view of another type has this ID.
            if (ViewUtils.findChildViewById(id, view) as ConstraintLayout? == null) return@bind null
            id = 2131296546
            if (ViewUtils.findChildViewById(id, view) as ConstraintLayout? == null) return@bind null
            id = 2131296559
            val layout = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@bind null
            id = 2131296560
            val layout1 = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@bind null
            id = 2131296563
            val layout2 = ViewUtils.findChildViewById(id, view) as ConstraintLayout? ?: return@bind null
            id = 2131296691
            val container = ViewUtils.findChildViewById(id, view) as NativeCollapseContainer? ?: return@bind null
            id = 2131296701
            val layout3 = ViewUtils.findChildViewById(id, view) as FrameLayout? ?: return@bind null
            id = 2131296702
            val layout4 = ViewUtils.findChildViewById(id, view) as FrameLayout? ?: return@bind null
            id = 2131296724
            if (ViewUtils.findChildViewById(id, view) as Guideline? == null) return@bind null
            id = 2131296725
            if (ViewUtils.findChildViewById(id, view) as Guideline? == null) return@bind null
            id = 2131296726
            if (ViewUtils.findChildViewById(id, view) as Guideline? == null) return@bind null
            id = 2131296795
            val imageView = ViewUtils.findChildViewById(id, view) as AppCompatImageView? ?: return@bind null
            id = 2131296829
            if (ViewUtils.findChildViewById(id, view) as AppCompatImageView? == null) return@bind null
            id = 2131296845
            val imageView1 = ViewUtils.findChildViewById(id, view) as ImageView? ?: return@bind null
            // This non-null cast throws ClassCastException, not the missing-view error, if the
            // inflated root is not a ConstraintLayout.
            val rootLayout = view as ConstraintLayout
            id = 2131297393
            if (ViewUtils.findChildViewById(id, view) as TextView? == null) return@bind null
            id = 2131297404
            if (ViewUtils.findChildViewById(id, view) as TextView? == null) return@bind null
            id = 2131297406
            if (ViewUtils.findChildViewById(id, view) as TextView? == null) return@bind null
            id = 2131297427
            if (ViewUtils.findChildViewById(id, view) as TextView? == null) return@bind null
            id = 2131297487
            if (ViewUtils.findChildViewById(id, view) as TextView? == null) return@bind null
            // The argument order must match ActivityMainBinding's constructor. Nine views are kept
            // and eleven were only checked for presence.
            ActivityMainBinding(
                rootLayout, layout, layout1, layout2, container, layout3, layout4,
                imageView, imageView1,
            )
        }
        if (binding != null) {
            return binding
        }
        // Reached only when the block returned null, so id is the lookup that failed.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
