package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.MediaItemBinding
import base.BaseViewHolder
import logo.view.layers.TransformableLayer

/**
 * kind 0 hides the row's layer, any other kind shows it; the hide and show buttons swap.
 */
class VisibilityListener(
    private val holder: BaseViewHolder<TransformableLayer>,
    private val binding: MediaItemBinding,
    private val adapter: RecyclerView.Adapter<*>,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val layer = holder.currentItem ?: return
        layer.isVisible = kind != 0
        binding.hideButton.visibility = if (layer.isVisible) View.VISIBLE else View.GONE
        binding.showButton.visibility = if (layer.isVisible) View.GONE else View.VISIBLE
    }
}
