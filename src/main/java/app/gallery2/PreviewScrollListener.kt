/*
 * Updates the preview screen each time its RecyclerView stops scrolling. It reads the first
 * visible position from the LinearLayoutManager and looks up that entry in activity.items. It then
 * hides the edit button for videos, refreshes the previously current row, stores the new position
 * in activity.savedIndex and passes the item's favourite flag to setPlayIcon.
 * activity.showItemDate runs on every settle, even when no position is found.
 */
package app.gallery2

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import utils.hide
import utils.show

class PreviewScrollListener(
    val activity: PreviewPhotoInfoActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        // Only the idle state is handled, so drag and fling frames do no work here.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

            // Cast without a check: a layout manager that is not a LinearLayoutManager throws
            // ClassCastException.
            val layoutManager =
                recyclerView.layoutManager
                        as LinearLayoutManager

            val currentPosition =
                layoutManager
                    .findFirstVisibleItemPosition()

            if (currentPosition != RecyclerView.NO_POSITION) {

                // activity.items is indexed with the layout position, so the list must stay in
                // step with what the adapter shows.
                val currentItem =
                    activity.items[currentPosition]

                if (
                    currentItem.type ==
                    "VIDEO"
                ) {

                    activity.binding.btnEdit.hide()

                } else {

                    activity.binding.btnEdit.show()
                }

                // Example: with savedIndex 2 and a new position of 3, row 2 is refreshed and then
                // 3 is stored; settling again on 3 skips the refresh, and NO_POSITION means no row
                // has been stored yet.
                if (
                    activity.savedIndex !=
                    RecyclerView.NO_POSITION &&
                    activity.savedIndex !=
                    currentPosition
                ) {

                    activity.adapter
                        .notifyItemChanged(
                            activity.savedIndex
                        )
                }

                activity.savedIndex =
                    currentPosition

                activity.setPlayIcon(
                    currentItem.isFavorite
                )

                Log.d(

                    "ItemViewDetail",

                    "Current item ID: " +

                            "${currentItem.id}, " +

                            "Position: $currentPosition, " +

                            "Path: " +

                            currentItem
                                .path
                )
            }

            activity.showItemDate()
        }
    }
}
