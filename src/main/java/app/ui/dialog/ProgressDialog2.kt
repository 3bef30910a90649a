/*
 * A progress dialog whose constructor dims the screen behind it and clears the window background.
 * Its binding is a ProgressBinding built from the progress_dialog layout, and the progress bar is
 * only checked for presence and not kept.
 */
package app.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import base.BaseDialog
import app.ui.binding.ProgressBinding
import utils.ViewUtils
import com.brilavo.superzoomcamera.R

class ProgressDialog2(context: Context) : BaseDialog(context) {
    init {
            // Dialog creates its window in its own constructor, so the window can be configured
            // here before any content is set.
            window?.let {
                ViewUtils.hideSystemBars(it)
                // attributes is edited in place and assigned back so the window applies the 0.7
                // dim together with FLAG_DIM_BEHIND.
                it.attributes.apply {
                    dimAmount = 0.7f
                    it.attributes = this
                }
                it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                it.setBackgroundDrawableResource(android.R.color.transparent)
            }
    }


    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val layout = inflater.inflate(R.layout.progress_dialog, null, false)

        ViewUtils.findChildViewById(R.id.progress, layout) as ProgressBar?
            ?: throw NullPointerException("Missing required view with ID: " + layout.resources.getResourceName(R.id.progress))

        return ProgressBinding((layout as ConstraintLayout), 1)
    }
}
