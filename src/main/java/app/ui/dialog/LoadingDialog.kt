/*
 * Shows a loading panel with an endlessly rotating spinner image and a fixed message.
 * inflateBinding builds the LoadingBinding that initViews and initActions read through binding().
 * The animator started in initViews lives until the dialog leaves its window, where it is
 * cancelled and released.
 */
package app.ui.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import base.BaseDialog
import app.ui.binding.LoadingBinding
import utils.ViewUtils
import com.brilavo.superzoomcamera.R

class LoadingDialog(val activity: Activity) : BaseDialog(activity) {
    /**
     * Null before initViews and again after detach, so the safe calls cover both states.
     */
    var animator: ObjectAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // An INFINITE animator never ends on its own, so it is stopped here when the dialog's
        // window goes away.
        animator?.cancel()
        animator = null
    }

    override fun initViews() {
        // One turn from 0 to 360 degrees every 2000 ms with linear timing gives a steady 180
        // degrees per second. Each repeat restarts at 0, which looks the same as 360, so no jump
        // shows.
        animator = ObjectAnimator.ofFloat((binding() as LoadingBinding).spinner, "rotation", 0f, 360f).apply {
            duration = 2000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }

        (binding() as LoadingBinding).message.text = context.getString(R.string.pref_general_shutter_preview_loader)

        (binding() as LoadingBinding).spinner.isVisible = true

        (binding() as LoadingBinding).subtitle.isVisible = true
    }

    override fun initActions() {
        window?.let { ViewUtils.hideSystemBars(it) }
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val layout = inflater.inflate(
            R.layout.loading_layout,
            null,
            false
        )

        val spinner = ViewUtils.findChildViewById(R.id.spinner, layout) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.spinner))
        val message = ViewUtils.findChildViewById(R.id.message, layout) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.message))
        val subtitle = ViewUtils.findChildViewById(R.id.subtitle, layout) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.subtitle))

        return LoadingBinding((layout as ConstraintLayout), spinner, message, subtitle)
    }
}
