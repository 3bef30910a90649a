/*
 * Shows brush thumbnails in a list: each row loads its brush's thumbnail from the app's assets,
 * outlines the selected brush, and sends taps to onItemClick. Rows are AssetImageHolder instances,
 * which BaseListAdapter binds with Brush items compared by AssetImageDiffCallback.
 */
package app.ui.adapters

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brush.BrushPanelCallback
import app.ui.binding.AssetImageBinding
import base.BaseListAdapter
import base.BaseViewHolder
import diff.AssetImageDiffCallback
import editor.model.Brush
import utils.setOnClick

class AssetImageAdapter :
    BaseListAdapter<Brush>(diffCallback = AssetImageDiffCallback()) {

    var onItemClick: BrushPanelCallback? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = AssetImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AssetImageHolder(this, binding)
    }

    class AssetImageHolder(
        private val adapter: AssetImageAdapter,
        private val binding: AssetImageBinding,
    ) : BaseViewHolder<Brush>(binding) {

        override fun bind(item: Brush): Unit = with(binding) {
            this@AssetImageHolder.currentItem = item

            val thumb = item.thumbnail?.replace("file:///android_asset/", "")
            val inputStream = thumb?.let { root.context.assets.open(it) }
            val bitmap = BitmapFactory.decodeStream(inputStream)
            image.setImageBitmap(bitmap)
            inputStream?.close()

            // The stroke is set on every bind, so a recycled card never keeps an old outline.
            materialCardView.strokeWidth = if (item.selected) 2 else 0
            root.setOnClick { adapter.onItemClick?.onSelectBrush(item) }
        }

        companion object {
            const val viewType = 0
        }
    }
}
