/*
 * Shows each intro page in one inflated layout that holds both a content block and an ad frame,
 * and chooses between them by the item's adSlot. A slot of 0 or more hides the content and loads
 * that slot's registered ad into the frame; any negative slot clears the frame and binds the
 * picture, title and text. Holders are recycled between the two kinds, so each branch resets the
 * visibility of both parts.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import cards.ItemDiffCallback
import com.brilavo.superzoomcamera.R
import introads.IntroAdRegistry
import model.PageItem

/**
 * The intro's slides. A content slide shows its picture, title and text, and its own next button when it
 * has one ([onNextClick]); a full-screen native slide shows its ad and a button that goes past it
 * ([onAdClosed]).
 */
class IntroPagerAdapter : ListAdapter<PageItem, IntroPagerAdapter.PageHolder>(ItemDiffCallback<PageItem>(4)) {

    var onNextClick: () -> Unit = {}
    var onAdClosed: () -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_intro_page, parent, false))

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = getItem(position)
        // A negative adSlot, for example -1, means a content slide.
        if (item.adSlot >= 0) {
            holder.content.visibility = View.GONE
            holder.adFrame.visibility = View.VISIBLE
            // When the registry entry is null, nothing loads and the frame stays visible but
            // empty.
            IntroAdRegistry.ads[item.adSlot]?.load(holder.adFrame.context, holder.adFrame, true)
            holder.next.visibility = View.VISIBLE
            holder.next.setOnClickListener { onAdClosed() }
            // Returning here leaves the content views holding their old values, but they are
            // hidden.
            return
        }
        // A recycled holder that last showed an ad would otherwise keep the ad views in its hidden
        // frame.
        holder.adFrame.removeAllViews()
        holder.adFrame.visibility = View.GONE
        holder.content.visibility = View.VISIBLE
        holder.image.setImageResource(item.imageRes)
        holder.title.setText(item.titleRes)
        holder.description.setText(item.descriptionRes)
        holder.next.visibility = if (item.isVisible) View.VISIBLE else View.GONE
        // The lambda reads onNextClick when tapped, so later reassignment also reaches holders
        // that are already bound.
        holder.next.setOnClickListener { onNextClick() }
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val content: View = view.requireViewById<View>(R.id.intro_content)
        val image: ImageView = view.requireViewById<ImageView>(R.id.intro_image)
        val title: TextView = view.requireViewById<TextView>(R.id.intro_title)
        val description: TextView = view.requireViewById<TextView>(R.id.intro_description)
        val next: TextView = view.requireViewById<TextView>(R.id.intro_next)
        val adFrame: FrameLayout = view.requireViewById<FrameLayout>(R.id.intro_ad_frame)
    }
}
