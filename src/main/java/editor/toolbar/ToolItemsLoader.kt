/*
 * Creates twelve text-tool entries and hands them as one list to the view model's toolItems. Each
 * entry pairs an id, an unselected icon, a selected icon, a localized label, a false flag and an
 * EditMode. Nothing is cached here, so every load call builds new objects and replaces the
 * published value.
 */
package editor.toolbar

import com.brilavo.superzoomcamera.R
import androidx.fragment.app.FragmentActivity
import editor.tools.BadgeItem
import edit.EditMode

/**
 * Builds the fixed set of text-editing tool items and passes them to toolsReceiver.
 */
internal class ToolItemsLoader(private val activity: FragmentActivity, private val toolsReceiver: FontViewModel) {
    /**
     * Must run while the activity can resolve string resources, because each label is fetched
     * through getString at call time.
     */
    fun load() {
        // Ids run from 1 to 12 in the same order as the entries, so position 0 holds id 1 (EDIT)
        // and position 11 holds id 12 (SPACING). Reordering lines changes both the display order
        // and the mapping from id to index.
        val toolItems = arrayOf(
            BadgeItem(1, R.drawable.ic_edittext_normal, R.drawable.ic_edittext_select, activity.getString(R.string.text_edit), false, EditMode.EDIT),
            BadgeItem(2, R.drawable.ic_font_normal, R.drawable.ic_font_select, activity.getString(R.string.text_font), false, EditMode.FONT),
            BadgeItem(3, R.drawable.ic_size_normal, R.drawable.ic_size_select, activity.getString(R.string.text_size), false, EditMode.SIZE),
            BadgeItem(4, R.drawable.ic_color_normal, R.drawable.ic_color_select, activity.getString(R.string.text_color), false, EditMode.COLOR),
            BadgeItem(5, R.drawable.ic_arc_normal, R.drawable.ic_arc_select, activity.getString(R.string.text_arc), false, EditMode.ARC),
            BadgeItem(6, R.drawable.ic_style_normal, R.drawable.ic_style_select, activity.getString(R.string.text_style), false, EditMode.STYLE),
            BadgeItem(7, R.drawable.ic_stroke_normal, R.drawable.ic_stroke_select, activity.getString(R.string.text_stroke), false, EditMode.STROKE),
            BadgeItem(8, R.drawable.ic_align_normal, R.drawable.ic_align_select, activity.getString(R.string.text_align), false, EditMode.ALIGN),
            BadgeItem(9, R.drawable.ic_shadow_normal, R.drawable.ic_shadow_select, activity.getString(R.string.text_shadow), false, EditMode.SHADOW),
            BadgeItem(10, R.drawable.ic_oppacity_normal, R.drawable.ic_oppacity_select, activity.getString(R.string.text_opacity), false, EditMode.OPACITY),
            BadgeItem(11, R.drawable.ic_rotation_normal, R.drawable.ic_rotation_select, activity.getString(R.string.text_rotation), false, EditMode.ROTATION),
            BadgeItem(12, R.drawable.ic_spacing_normal, R.drawable.ic_spacing_select, activity.getString(R.string.text_spacing), false, EditMode.SPACING)
        )

        // The receiver gets a list view of the array.
        val list = toolItems.asList()
        
        // Publish the items through the receiver's toolItems
        toolsReceiver.toolItems.value = list
    }
}
