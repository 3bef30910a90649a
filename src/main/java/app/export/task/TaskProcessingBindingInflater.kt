/*
 * Inflates the task-processing layout and builds its binding by hand, working as a plain function
 * from LayoutInflater to binding. Required views are checked in a fixed order: container, progress
 * view, description, progress label, progress value and title. The first one found missing makes
 * it throw a NullPointerException carrying that view's resource name. Only the root, container,
 * progress view and progress value are passed into the binding.
 */
package app.export.task

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.databinding.ActivityTaskProcessingBinding
import com.brilavo.superzoomcamera.feature_custom.loading_tool.GradientCircularProgressView

object TaskProcessingBindingInflater : (LayoutInflater) -> ActivityTaskProcessingBinding {
    override fun invoke(inflater: LayoutInflater): ActivityTaskProcessingBinding {
        // With a null parent, the root element's layout parameters are not resolved against any
        // container.
        val rootView = inflater.inflate(R.layout.activity_task_processing, null, false)
        // Required views are looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.fl_container
        val container = rootView.findViewById<FrameLayout>(R.id.fl_container)
        if (container != null) {
            // The cast throws ClassCastException if the layout root is not a ConstraintLayout,
            // before any later view is checked.
            val root = rootView as ConstraintLayout
            missingId = R.id.progress_view
            val progressView = rootView.findViewById<GradientCircularProgressView>(R.id.progress_view)
            if (progressView != null) {
                missingId = R.id.tv_description
                if (rootView.findViewById<TextView>(R.id.tv_description) != null) {
                    missingId = R.id.tv_progress
                    if (rootView.findViewById<TextView>(R.id.tv_progress) != null) {
                        missingId = R.id.tv_progress_value
                        val progressValue = rootView.findViewById<TextView>(R.id.tv_progress_value)
                        if (progressValue != null) {
                            missingId = R.id.tv_title
                            if (rootView.findViewById<TextView>(R.id.tv_title) != null) {
                                return ActivityTaskProcessingBinding(root, container, progressView, progressValue)
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last id assigned before the failing lookup, and getResourceName
        // turns it into package:type/entry form for the message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
