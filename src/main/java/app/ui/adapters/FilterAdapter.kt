/*
 * Shows filters as preview thumbnails, each made by running the row's filter over the bundled
 * img_film image, and marks the selected filter with a check and an overlay. Taps send the row's
 * FilterModel to listener; selectedItem is only read here, so the caller must update it and
 * rebind.
 */
package app.ui.adapters

import com.brilavo.superzoomcamera.R
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.brush.FilterPanelCallback
import app.ui.binding.FilterBinding
import base.BaseListAdapter
import base.BaseViewHolder
import diff.FilterDiffCallback
import editor.model.FilterModel
import utils.setOnClick
import imaging.FilterProcessor
import tasks.PipelineStep

class FilterAdapter : BaseListAdapter<FilterModel>(FilterDiffCallback()) {

    var listener: FilterPanelCallback? = null

    var selectedItem: FilterModel? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = FilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterHolder(this, binding)
    }

    class FilterHolder(
        private val adapter: FilterAdapter,
        private val binding: FilterBinding,
    ) : BaseViewHolder<FilterModel>(binding) {

        override fun bind(item: FilterModel): Unit = with(binding) {
            this@FilterHolder.currentItem = item

            // A new FilterProcessor is built on every bind, and the preview is rendered before the
            // bind returns.
            val filterProcessor = FilterProcessor(binding.root.context)

            val drawable = ContextCompat.getDrawable(binding.root.context, R.drawable.img_film)
            // The cast requires img_film to resolve to a BitmapDrawable; any other drawable type
            // throws ClassCastException here.
            val bitmap = (drawable as BitmapDrawable).bitmap
            val renderer = filterProcessor.renderer
            renderer.setBitmap(bitmap)
            filterProcessor.sourceBitmap = bitmap
            val filter = item.filter
            filterProcessor.filter = filter
            // Schedule the filter on the renderer
            renderer.pendingTasks.add(PipelineStep(renderer, false, filter, 1))
            // process() runs only after the bitmap, source and filter are set and the step is
            // queued, so the preview reflects this row's filter.
            val previewBitmap: Bitmap? = filterProcessor.process()
            image.setImageBitmap(previewBitmap)
            label.text = item.text

            // Matching uses text and categoryName, not object identity: a filter named Vivid in
            // another category stays unselected.
            val isSelected =
                item.text == adapter.selectedItem?.text && item.categoryName == adapter.selectedItem?.categoryName
            checkIcon.visibility = if (isSelected) View.VISIBLE else View.GONE
            selectedOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE

            binding.root.setOnClick { adapter.listener?.invoke(item) }
        }

        companion object {
            const val viewType = 0
        }
    }
}
