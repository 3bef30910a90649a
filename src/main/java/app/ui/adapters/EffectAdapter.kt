/*
 * Shows editing effects as icon-and-label rows and reports each tap twice, in this order: the row
 * position goes to onItemClick and the model goes to listener.onItemSelected. A blur entry whose
 * model cannot blur is dimmed but stays clickable.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brush.EditorDispatcher
import app.ui.binding.EffectBinding
import base.BaseListAdapter
import base.BaseViewHolder
import cards.ItemDiffCallback
import editor.model.EditBackgroundModel
import editor.model.EditType

class EffectAdapter :
    BaseListAdapter<EditBackgroundModel>(diffCallback = DIFF_CALLBACK) {

    var listener: EditorDispatcher? = null

    /** Told the tapped row's position. */
    var onItemClick: ((Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val binding = EffectBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EffectHolder(this, binding)
    }

    class EffectHolder(
        private val adapter: EffectAdapter,
        private val binding: EffectBinding,
    ) : BaseViewHolder<EditBackgroundModel>(binding) {

        override fun bind(item: EditBackgroundModel): Unit = with(binding) {
            this@EffectHolder.currentItem = item

            label.text = binding.root.context.getString(item.text)
            icon.setImageResource(item.image)
            // Only the BLUR type is dimmed, to 40% opacity; other types show at full opacity even
            // when canBlur is false. The else branch resets alpha because a recycled holder may
            // still be dimmed.
            if (!item.canBlur && item.type == EditType.BLUR) {
                icon.alpha = 0.4f
                label.alpha = 0.4f
            } else {
                icon.alpha = 1.0f
                label.alpha = 1.0f
            }
            // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being
            // removed when it is tapped.
            binding.root.setOnClickListener { adapter.onItemClick?.invoke(bindingAdapterPosition); adapter.listener?.onItemSelected(item) }
        }

        companion object {
            const val viewType = 0
        }
    }

    companion object {
        private val DIFF_CALLBACK = ItemDiffCallback<EditBackgroundModel>(7)
    }
}
