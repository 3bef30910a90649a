package homeui

import android.content.Intent
import com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity

/**
 * A list item's click handler (the item and its position), chosen by [code] for the screen in
 * [activity]: 3 is the home screen's list (MainActivity), 4 the library grid (LibraryActivity).
 */
class ListItemClickHandler(val activity: Any, val code: Int) : (Any?, Int) -> Unit {
    override fun invoke(item: Any?, position: Int) {
        when (code) {
            // The item's photo info screen, through the library's second launcher: it reloads the
            // list when the screen comes back with RESULT_OK (the item was changed or deleted).
            4 -> {
                val library = activity as LibraryActivity
                library.favoriteLauncher.launch(Intent(library, PhotoInfoActivity::class.java).putExtra("MEDIA_ITEM_DETAIL", item as model.MediaItem))
            }
            // 3: the home layout has no list, so the home adapter never reports a tap.
            else -> Unit
        }
    }
}
