/*
 * Binds language rows and variant rows into the same layout. A variant row differs only by its
 * start indent, and toggleable rows show an expand arrow turned by their open state. Every bind
 * sets each view property again because one holder can show either kind of row.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cards.ItemDiffCallback
import com.brilavo.superzoomcamera.R
import model.ItemKey

/**
 * The language list (first-run and settings screens): one row per language with its flag, and under an
 * open language one row per variant. A tap hands the row to [clickListener].
 */
class LanguageAdapter : ListAdapter<ItemKey, LanguageAdapter.RowHolder>(ItemDiffCallback<ItemKey>(6)) {

    /**
     * Read when a row is tapped; while it is null, taps do nothing.
     */
    @JvmField
    var clickListener: Function1<in ItemKey, Unit>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = getItem(position)
        val isVariant = item is ItemKey.VariantSelected
        // The start padding is set on every bind so a recycled variant holder loses its indent; a
        // non-variant row takes its top padding as its start padding.
        holder.itemView.setPaddingRelative(
            if (isVariant) holder.itemView.resources.getDimensionPixelSize(R.dimen.language_variant_indent) else holder.itemView.paddingTop,
            holder.itemView.paddingTop, holder.itemView.paddingEnd, holder.itemView.paddingBottom
        )
        holder.icon.setImageResource(item.iconRes)
        holder.name.text = item.text()
        // INVISIBLE keeps the check's space, so a row's text does not shift when its selection
        // changes.
        holder.check.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.expand.visibility = if (item is ItemKey.ItemToggled) View.VISIBLE else View.GONE
        // Expanded rows turn the arrow to 180 degrees and collapsed rows to 0; other rows hide the
        // arrow, so their rotation is left alone.
        if (item is ItemKey.ItemToggled) holder.expand.rotation = if (item.isExpanded) 180f else 0f
        holder.itemView.setOnClickListener { clickListener?.invoke(item) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.requireViewById<ImageView>(R.id.language_icon)
        val name: TextView = view.requireViewById<TextView>(R.id.language_name)
        val check: ImageView = view.requireViewById<ImageView>(R.id.language_check)
        val expand: ImageView = view.requireViewById<ImageView>(R.id.language_expand)
    }
}
