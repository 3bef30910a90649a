/*
 * Routes UI events from the photo preview screen to actions on PreviewPhotoInfoActivity. The
 * integer mode fixed at construction picks the branch, and eventData carries that branch's
 * payload. The message and failure modes cast the payload to String or Throwable, close the info
 * helper if it is showing, and put text in the overlay. The edit, share, delete, more and
 * favourite modes act on activity.firstVisibleItem and skip their action when it is null; before
 * that, most of them log a tracking event keyed on activity.currentMediaType. Any mode outside 0
 * to 11 opens the library screen and finishes this one, and invoke always returns Unit.
 */
package app.gallery2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.ItemBinding
import app.data.DismissListener
import app.ui.dialog.DeleteConfirmDialog
import callbacks.NoOpCallback
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import utils.onClick
import tracking.EventTracker
import java.io.File

/**
 * Implements a one-argument function, so an instance can be passed wherever an (Any?) -> Any
 * callback is expected; each instance handles one mode, so each event kind needs its own instance.
 */
class PreviewActionHandler(
    val activity: PreviewPhotoInfoActivity,
    val mode: Int
) : (Any?) -> Any {

    /**
     * Payloads are read with a plain `as`, so a null or a value of the wrong type where a String
     * or Throwable is expected throws instead of being ignored; modes 3 and 6 to 11 and the
     * default branch never read eventData.
     */
    override fun invoke(eventData: Any?): Any {
        when (mode) {

            /* -----------------------------------------------------------
             * Show a message (String)
             * ---------------------------------------------------------*/
            0 -> {
                val message = eventData as String
                activity.showOverlayText(message)
            }

            /* -----------------------------------------------------------
             * Finished with a file (File)
             * ---------------------------------------------------------*/
            1 -> {
                val file = eventData as File

                // The isShowing check means dismiss is only called on a helper that is on screen.
                if (activity.infoHelper.isShowing)
                    activity.infoHelper.dismiss()

                activity.showOverlayText(
                    activity.getString(2131886648)
                )
            }

            /* -----------------------------------------------------------
             * Failure (Throwable)
             * ---------------------------------------------------------*/
            2 -> {
                val error = eventData as Throwable

                if (activity.infoHelper.isShowing)
                    activity.infoHelper.dismiss()

                // error.message is nullable; toString() turns a missing message into the literal
                // text "null" instead of failing.
                activity.showOverlayText(error.message.toString())
            }

            /* -----------------------------------------------------------
             * Close the screen
             * ---------------------------------------------------------*/
            3 -> {
                activity.finish()
            }

            /* -----------------------------------------------------------
             * Failure (Throwable)
             * ---------------------------------------------------------*/
            4 -> {
                val error = eventData as Throwable

                // Same handling as mode 2.
                if (activity.infoHelper.isShowing)
                    activity.infoHelper.dismiss()

                activity.showOverlayText(error.message.toString())
            }

            /* -----------------------------------------------------------
             * Finished (String)
             * ---------------------------------------------------------*/
            5 -> {
                val message = eventData as String

                activity.showOverlayText(
                    activity.getString(2131886646)
                )
            }

            /* -----------------------------------------------------------
             * Back navigation
             * ---------------------------------------------------------*/
            6 -> {
                activity.finish()
            }

            /* -----------------------------------------------------------
             * Edit
             * ---------------------------------------------------------*/
            7 -> {
                // Only CAMERA and GALLERY are tracked; any other media type skips logging but
                // still goes on to open the editor.
                when (activity.currentMediaType) {
                    "CAMERA" -> {
                        EventTracker.logEvent(activity, "camera_edit_click")
                        Log.d("EventTracking", "camera_edit_click")
                    }

                    "GALLERY" -> {
                        EventTracker.logEvent(activity, "gallery_edit_click")
                        Log.d("EventTracking", "gallery_edit_click")
                    }
                }

                // A null first visible item means there is nothing to edit, so no activity is
                // started.
                activity.firstVisibleItem?.let { item ->

                    val sharedUri = item.path

                    // The editor receives the item's file path as a plain String under
                    // URI_FROM_HOME, with the function name Photo Edit under TYPE_FUNCTION.
                    val editorIntent = Intent(
                        activity,
                        com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity::class.java
                    )

                    editorIntent.putExtra(
                        "TYPE_FUNCTION",
                        "Photo Edit"
                    )

                    editorIntent.putExtra(
                        "URI_FROM_HOME",
                        sharedUri
                    )

                    activity.startActivity(editorIntent)
                }
            }

            /* -----------------------------------------------------------
             * Share media
             * ---------------------------------------------------------*/
            8 -> {
                when (activity.currentMediaType) {
                    "CAMERA" -> {
                        EventTracker.logEvent(activity, "camera_share_click")
                        Log.d("EventTracking", "camera_share_click")
                    }

                    "GALLERY" -> {
                        EventTracker.logEvent(activity, "gallery_share_click")
                        Log.d("EventTracking", "gallery_share_click")
                    }
                }

                activity.firstVisibleItem?.let { item ->

                    val mediaFile = File(item.path)

                    // The file is checked on disk before a content URI is built; when it is
                    // missing, a message is shown and return@let leaves only the let block, so the
                    // rest of the share is skipped.
                    if (!mediaFile.exists()) {
                        activity.showOverlayText(
                            activity.getString(2131886309)
                        )
                        return@let
                    }

                    // The authority must equal packageName + ".provider" as declared for the
                    // FileProvider in the manifest, and the file must lie in one of its configured
                    // paths, or getUriForFile throws IllegalArgumentException; this call is not
                    // inside the try block below, so such an exception propagates out of invoke.
                    val mediaUri =
                        FileProvider.getUriForFile(
                            activity,
                            activity.packageName + ".provider",
                            mediaFile
                        )

                    val mimeType = when (
                        item.type
                    ) {
                        "IMAGE" -> {
                            "image/*"
                        }

                        "VIDEO" -> {
                            "video/*"
                        }

                        else -> {
                            "*/*"
                        }
                    }

                    val shareIntent =
                        Intent(Intent.ACTION_SEND)

                    shareIntent.type = mimeType

                    shareIntent.putExtra(
                        Intent.EXTRA_STREAM,
                        mediaUri
                    )

                    // The read grant lets the receiving app open the content URI; without it, the
                    // target could not read the file behind the URI.
                    shareIntent.addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )

                    // A null from resolveActivity means no installed app accepts this share, so
                    // the chooser is not launched and a message is shown instead.
                    if (shareIntent.resolveActivity(
                            activity.packageManager
                        ) != null
                    ) {
                        try {
                            // Launched through the activity's shareLauncher result launcher,
                            // wrapped in a chooser whose title comes from a string resource; any
                            // exception from launch is printed and reported with an overlay
                            // message.
                            activity.shareLauncher.launch(
                                Intent.createChooser(
                                    shareIntent,
                                    activity.getString(2131886669)
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()

                            activity.showOverlayText(
                                activity.getString(
                                    2131886667
                                )
                            )
                        }
                    } else {
                        activity.showOverlayText(
                            activity.getString(
                                2131886658
                            )
                        )
                    }
                }
            }


            /* -----------------------------------------------------------
             * Delete
             * ---------------------------------------------------------*/
            9 -> {

                when (activity.currentMediaType) {
                    "CAMERA" -> {
                        EventTracker.logEvent(activity, "camera_delete_click")
                        Log.d("EventTracking", "camera_delete_click")
                    }

                    "GALLERY" -> {
                        EventTracker.logEvent(activity, "gallery_delete_click")
                        Log.d("EventTracking", "gallery_delete_click")
                    }
                }

                // Tracking above runs even when there is no item; the elvis return then leaves
                // invoke with Unit before any dialog is created.
                val item = activity.firstVisibleItem ?: return Unit

                // The dialog is given an ItemBinding that holds the activity and the current item,
                // plus a NoOpCallback, and is shown at once; nothing is deleted in this method
                // itself.
                val listener =
                    ItemBinding(18, activity, item)
                DeleteConfirmDialog(
                    activity,
                    listener,
                    NoOpCallback(21)
                ).show()


            }

            /* -----------------------------------------------------------
             * More options
             * ---------------------------------------------------------*/
            10 -> {
                // Only GALLERY logs a more-click event; CAMERA and any other type log nothing.
                when (activity.currentMediaType) {
                    "CAMERA" -> {
                        // Không gọi track cho CAMERA
                    }

                    "GALLERY" -> {
                        EventTracker.logEvent(activity, "gallery_more_click")
                        Log.d("EventTracking", "gallery_more_click")
                    }
                }


                // The popup is anchored to binding.ivMore, and its layout and entries depend on
                // item.type: VIDEO gets a menu with three entries, and every other type gets a
                // different menu with four.
                activity.firstVisibleItem?.let { item ->

                    val anchor = activity.binding.ivMore

                    when (item.type) {

                        "VIDEO" -> {

                            val inflater =
                                activity.getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE
                                ) as LayoutInflater

                            // Inflated with a null parent because a PopupWindow, not a view tree,
                            // hosts the view; as a result, the layout params on the XML root are
                            // not applied.
                            val popupView =
                                inflater.inflate(
                                    2131493020,
                                    null
                                )

                            // The final true makes the popup focusable, so it takes input focus
                            // and the back key dismisses it.
                            val popupWindow =
                                PopupWindow(
                                    popupView,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    true
                                )

                            // Measuring with UNSPECIFIED before showing gives the popup's natural
                            // width, which is needed to place it beside the anchor; without this
                            // step, measuredWidth would still be 0.
                            popupView.measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED
                            )

                            val popupWidth =
                                popupView.measuredWidth

                            val location = IntArray(2)

                            anchor.getLocationOnScreen(location)

                            val density =
                                activity.resources.displayMetrics.density

                            // dp to px, rounded
                            val xOffset =
                                (35 * density + 0.5f).toInt()

                            val yOffset =
                                (34 * density + 0.5f).toInt()

                            // Places the popup in screen coordinates. Example with density 2.0, an
                            // anchor at (900, 1800) and a popup 400 px wide: xOffset is 70, so x =
                            // 900 - 400 + 70 = 570, which puts the popup's right edge 70 px past
                            // the anchor's left edge; yOffset is 68 and 60 dp is 120 px, so y =
                            // 1800 - 120 - 68 = 1612.
                            popupWindow.showAtLocation(
                                anchor,
                                Gravity.NO_GRAVITY,
                                location[0] -
                                        popupWidth +
                                        xOffset,

                                location[1] -
                                        (60 * density + 0.5f).toInt() -
                                        yOffset
                            )

                            // Clicks on the popup's root view go to a DismissListener that wraps
                            // this popupWindow.
                            popupView.setOnClickListener(
                                DismissListener(
                                    popupWindow,
                                    2
                                )
                            )

                            // Each menu entry is looked up by ID and wired to a PreviewMenuAction
                            // with its own mode number, here 0, 1 and 2; the !! throws if the
                            // layout lacks that entry.
                            popupView
                                .findViewById<TextView>(
                                    2131297440
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        0
                                    )
                                )

                            popupView
                                .findViewById<TextView>(
                                    2131297375
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        1
                                    )
                                )

                            popupView
                                .findViewById<TextView>(
                                    2131297378
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        2
                                    )
                                )

                        }

                        else -> {

                            // Built the same way as the video menu, from a different layout; only
                            // the vertical lift used for placement differs.
                            val inflater =
                                activity.getSystemService(
                                    Context.LAYOUT_INFLATER_SERVICE
                                ) as LayoutInflater

                            val popupView =
                                inflater.inflate(
                                    2131493019,
                                    null
                                )

                            val popupWindow =
                                PopupWindow(
                                    popupView,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    true
                                )

                            popupView.measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED
                            )

                            val popupWidth =
                                popupView.measuredWidth

                            val location = IntArray(2)

                            anchor.getLocationOnScreen(location)

                            val density =
                                activity.resources.displayMetrics.density

                            // dp to px, rounded
                            val xOffset =
                                (35 * density + 0.5f).toInt()

                            val yOffset =
                                (34 * density + 0.5f).toInt()

                            // The lift here is 100 dp instead of 60 dp; at density 2.0 that is
                            // (100 * 2 + 0.5).toInt() = 200 px, so y = location[1] - 200 - 68.
                            popupWindow.showAtLocation(
                                anchor,
                                Gravity.NO_GRAVITY,
                                location[0] -
                                        popupWidth +
                                        xOffset,

                                location[1] -
                                        (100 * density + 0.5f).toInt() -
                                        yOffset
                            )

                            // Here the root click handler is attached with the onClick extension,
                            // not setOnClickListener, and the DismissListener receives 24.
                            popupView.onClick(
                                DismissListener(
                                    popupWindow,
                                    24
                                )
                            )

                            // The four entries are wired to PreviewMenuAction modes 3 to 6,
                            // continuing the numbering used by the video menu.
                            popupView
                                .findViewById<TextView>(
                                    2131297439
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        3
                                    )
                                )

                            popupView
                                .findViewById<TextView>(
                                    2131297451
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        4
                                    )
                                )

                            popupView
                                .findViewById<TextView>(
                                    2131297374
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        5
                                    )
                                )

                            popupView
                                .findViewById<TextView>(
                                    2131297377
                                )!!
                                .onClick(
                                    PreviewMenuAction(
                                        activity,
                                        popupWindow,
                                        item,
                                        6
                                    )
                                )
                        }
                    }
                }

            }

            /* -----------------------------------------------------------
             * Toggle favourite
             * ---------------------------------------------------------*/
            11 -> {
                // This branch logs camera_favourite_click whatever currentMediaType is.
                EventTracker.logEvent(
                    activity,
                    "camera_favourite_click"
                )

                Log.d(
                    "EventTracking",
                    "camera_favourite_click"
                )

                activity.firstVisibleItem?.let { item ->

                    val updatedFavorite =
                        !item.isFavorite

                    try {

                        val repositoryInterface =
                            activity.viewModel

                        // The view model is updated first; if this call throws, the catch below
                        // skips the list, icon, message and result updates.
                        repositoryInterface.setFavorite(
                            item.id,
                            updatedFavorite
                        )

                        val layoutManager =
                            activity.layoutManager

                        // The position is read again from the layout manager, and that index in
                        // the copied list is overwritten, so this code relies on the index
                        // matching the item returned by firstVisibleItem.
                        val currentPos =
                            layoutManager.findFirstVisibleItemPosition()

                        if (currentPos != RecyclerView.NO_POSITION) {

                            val updatedItem =
                                item.copy(
                                    isFavorite =
                                        updatedFavorite
                                )

                            // Builds a changed copy and assigns it back instead of editing
                            // activity.items in place; an index outside the list throws here and
                            // is swallowed by the catch.
                            val updatedList =
                                activity.items
                                    .toMutableList()
                                    .apply {
                                        this[currentPos] =
                                            updatedItem
                                    }

                            activity.items =
                                updatedList
                        }

                        // setPlayIcon receives the new favourite flag, as the scroll listener also
                        // does for the item it settles on.
                        activity.setPlayIcon(
                            updatedFavorite
                        )

                        // A message appears only when the item becomes a favourite; removing the
                        // favourite shows nothing.
                        if (updatedFavorite) {
                            activity.showOverlayText(
                                activity.getString(
                                    2131886314
                                )
                            )
                        }

                        // RESULT_OK is set only after the steps above succeed, so the screen that
                        // started this one receives OK when it finishes.
                        activity.setResult(
                            Activity.RESULT_OK
                        )

                    } catch (e: Exception) {
                        // Failures while toggling the favourite state are ignored.
                    }
                }

            }

            /* -----------------------------------------------------------
             * Open LibraryActivity
             * ---------------------------------------------------------*/
            else -> {

                // Reached for every mode other than 0 to 11: starts the library screen, then
                // finishes this one so it does not stay in the back stack.
                val libraryIntent =
                    Intent(
                        activity,
                        com.brilavo.superzoomcamera.screens.library.activity.LibraryActivity::class.java
                    )

                activity.startActivity(
                    libraryIntent
                )

                activity.finish()
            }
        }
        return Unit
    }
}
