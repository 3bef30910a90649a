/*
 * Carries out one entry of the preview screen's overflow popup on a single media item, with the
 * entry chosen by the actionId fixed at construction: rename, video details, download, a second
 * rename, set as wallpaper, photo details, or, for any other id, saving to the gallery. Each
 * branch first logs a camera_more_click event when the activity's detailPosition is CAMERA, then
 * dismisses the popup before opening anything else. Download and save run in a newly created IO
 * coroutine and are given PreviewUiAction and PreviewActionHandler instances with fixed ids as
 * callbacks. The detail branches build an ImageDetailData synchronously and show it in
 * ImageDetailDialog, or show an error overlay.
 */
package app.gallery2

import tracking.EventTracker
import model.ImageDetailData
import app.media.downloadFile
import app.media.SaveImageToGalleryJob
import model.MediaItem
import app.ui.dialog.ImageDetailDialog
import app.ui.dialog.RenameDialog
import app.ui.dialog.WallpaperSetter
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.PopupWindow
import com.brilavo.superzoomcamera.R
import com.brilavo.superzoomcamera.screens.library.activity.PreviewPhotoInfoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Implements (View) -> Unit so an instance can be passed wherever a view lambda is expected; one
 * instance is built per menu entry and runs that entry's branch when invoked.
 */
class PreviewMenuAction(
    private val activity: PreviewPhotoInfoActivity,
    private val popupWindow: PopupWindow,
    private val item: MediaItem,
    private val actionId: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (actionId) {
            0 -> {
                // Analytics are recorded only when detailPosition equals CAMERA; the more_name
                // value labels the entry, and the same bundle is echoed to Logcat.
                if (activity.detailPosition == "CAMERA") {
                    val bundleRename = Bundle().apply { putString("more_name", "rename") }
                    EventTracker.track(activity, "camera_more_click", bundleRename)
                    bundleRename.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                // The dialog is stored as the activity's mediaObserver before show(), so the
                // activity holds a reference to it; RenameHandler id 0 is the only difference from
                // branch 3, which passes 1 under the same rename tracking label.
                RenameDialog(
                    activity,
                    item,
                    RenameHandler(activity, item, 0)
                ).also { activity.mediaObserver = it }.show()
            }
            1 -> {
                if (activity.detailPosition == "CAMERA") {
                    val bundleDetail = Bundle().apply { putString("more_name", "detail") }
                    EventTracker.track(activity, "camera_more_click", bundleDetail)
                    bundleDetail.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                // Get the local video path
                val videoPath = item.path

                // Convert the local path to a Uri
                val projection = arrayOf(MediaStore.Video.Media._ID)
                // Finds the MediaStore video row whose DATA column equals the item's path; passing
                // the path as a selection argument keeps it out of the SQL text.
                val cursor = activity.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    MediaStore.Video.Media.DATA + "=?",
                    arrayOf(videoPath),
                    null
                )
                var uri: Uri? = null
                // use closes the cursor even if reading throws; when no row matches, uri stays
                // null and a file Uri built from the raw path is used instead.
                cursor?.use {
                    if (it.moveToFirst()) {
                        val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                        uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                    }
                }
                val videoUri = uri ?: Uri.fromFile(File(videoPath))

                var thumbnailBitmap: Bitmap? = null
                // The frame from frameAtTime is used only to read the video's width and height;
                // the retriever is released in finally, and any failure leaves thumbnailBitmap
                // null so the error overlay is shown.
                try {
                    val retriever = MediaMetadataRetriever()
                    try {
                        retriever.setDataSource(activity, Uri.parse(videoPath))
                        val bitmap = retriever.frameAtTime
                        thumbnailBitmap = bitmap
                    } finally {
                        retriever.release()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (thumbnailBitmap != null) {
                    // Load other metadata synchronously
                    val sizeInBytes =
                        if (videoUri.scheme == "content") {
                            // A content Uri is sized from its file descriptor's statSize, falling
                            // back to 0 when no descriptor is returned; File.length likewise gives
                            // 0 for a missing file.
                            activity.contentResolver.openFileDescriptor(videoUri, "r")?.use { pfd ->
                                pfd.statSize
                            } ?: 0L
                        } else {
                            File(videoUri.path ?: "").length()
                        }
                    // Integer division truncates: 1,536,000 bytes give 1500 KB, and anything under
                    // 1024 bytes shows as 0 KB.
                    val sizeInKB = sizeInBytes / 1024

                    val file = File(videoPath)
                    // The modification time comes from the raw path rather than MediaStore, and
                    // File.lastModified returns 0 when the file is missing.
                    val date = file.lastModified()

                    val res = thumbnailBitmap.width.toString() + " x " + thumbnailBitmap.height.toString()


                    val pattern: String = "dd MMM yyyy"
                    // Both formats use Locale.UK so month names and the AM/PM marker don't follow
                    // the device language; the time uses a 12-hour clock and is lowercased, giving
                    // for example "03:07:09 pm".
                    val timeList = Pair(
                        SimpleDateFormat(pattern, Locale.UK).format(Date(date)),
                        SimpleDateFormat("hh:mm:ss a", Locale.UK).format(Date(date)).lowercase(),
                    )

                    // The type label is the fixed string video/mp4 whatever the actual container.
                    val imageDetailData = ImageDetailData(item.path, "video/mp4",
                        sizeInKB.toString()+" KB", res, timeList.first, timeList.second)
                    ImageDetailDialog(activity, imageDetailData).show()
                } else {
                    activity.showOverlayText(activity.getString(R.string.err_could_not_load_video_thumb))
                }
            }
            2 -> {
                if (activity.detailPosition == "CAMERA") {
                    val bundleDownload = Bundle().apply { putString("more_name", "download") }
                    EventTracker.track(activity, "camera_more_click", bundleDownload)
                    bundleDownload.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                // The download runs in a scope of its own on the IO dispatcher; PreviewUiAction id
                // 2 shows the info helper, id 3 dismisses it and shows the saved message, and
                // handler id 4 is passed as the last callback.
                File(item.path).let { f ->
                    CoroutineScope(
                        Dispatchers.IO
                    ).launch {
                        downloadFile(
                            f,
                            activity,
                            PreviewUiAction(activity, 2),
                            PreviewUiAction(activity, 3),
                            PreviewActionHandler(activity, 4)
                        )
                    }
                }
            }
            3 -> {
                if (activity.detailPosition == "CAMERA") {
                    val bundleRename = Bundle().apply { putString("more_name", "rename") }
                    EventTracker.track(activity, "camera_more_click", bundleRename)
                    bundleRename.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                RenameDialog(
                    activity,
                    item,
                    RenameHandler(activity, item, 1)
                ).also { activity.mediaObserver = it }.show()
            }
            4 -> {
                if (activity.detailPosition == "CAMERA") {
                    val bundleSetWallpaper = Bundle().apply { putString("more_name", "set_as_wallpaper") }
                    EventTracker.track(activity, "camera_more_click", bundleSetWallpaper)
                    bundleSetWallpaper.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                // Decodes the full image for the wallpaper dialog; decodeFile returns null for an
                // unreadable or non-image file, and the catch also maps a thrown exception to
                // null, so both cases end in the error overlay.
                val bitmapBrushtroke = try {
                    android.graphics.BitmapFactory.decodeFile(item.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (bitmapBrushtroke != null) {
                    WallpaperSetter(
                        activity,
                        bitmapBrushtroke,
                        item.path,
                        PreviewActionHandler(activity, 0)
                    ).showDialog()
                } else {
                    activity.showOverlayText(activity.getString(R.string.err_could_not_load_bitmap))
                }
            }
            5 -> {
                if (activity.detailPosition == "CAMERA") {
                    val bundleDetail = Bundle().apply { putString("more_name", "detail") }
                    EventTracker.track(activity, "camera_more_click", bundleDetail)
                    bundleDetail.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                var imageDetailData: ImageDetailData? = null
                // The path must be non-null, non-empty and point to an existing file for
                // imageDetailData to be set; failing any check leaves it null and shows the error
                // overlay.
                item.path?.apply {
                    if (this.isNotEmpty()) {
                        val file = File(this)
                        if (file.exists()) {
                            val path = file.absolutePath
                            Log.d("TAG1234", "path: $path")
                            // Size is truncated to whole kilobytes, so 2047 bytes become "1 KB".
                            val size = (file.length() / 1024).toString() + " KB"
                            // With inJustDecodeBounds set, decodeFile reads only the header and
                            // returns null, filling outWidth and outHeight without allocating
                            // pixels; if decoding fails they are -1, giving "-1 x -1".
                            val options = BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                            BitmapFactory.decodeFile(file.absolutePath, options)
                            val resolution = options.outWidth.toString() + " x " + options.outHeight.toString()
                            val lastModified = file.lastModified()
                            val date = Date(lastModified)
                            val pattern: String = "dd MMM yyyy"
                            val dateTime = Pair(
                                SimpleDateFormat(pattern, Locale.UK).format(date),
                                SimpleDateFormat("hh:mm:ss a", Locale.UK).format(date).lowercase(),
                            )

                            // The type label is the fixed string image/jpg for every photo,
                            // whatever its format.
                            imageDetailData =
                                ImageDetailData(path, "image/jpg", size, resolution, dateTime.first, dateTime.second)
                        }
                    }
                }
                val detailData = imageDetailData
                if (detailData != null) {
                    ImageDetailDialog(activity, detailData).show()
                } else {
                    activity.showOverlayText(activity.getString(R.string.err_could_not_load_photo_details))
                }
            }
            else -> {
                if (activity.detailPosition == "CAMERA") {
                    val bundleDownload = Bundle().apply { putString("more_name", "download") }
                    EventTracker.track(activity, "camera_more_click", bundleDownload)
                    bundleDownload.let { Log.d("EventTracking", "camera_more_click: $it") }
                }
                popupWindow.dismiss()
                // Any actionId outside 0 to 5 lands here under the download tracking label;
                // SaveImageToGalleryJob gets PreviewUiAction id 1, which shows the info helper,
                // and handler ids 1 and 2, then save() runs on the IO dispatcher.
                File(item.path).let { f ->
                    CoroutineScope(
                        Dispatchers.IO
                    ).launch {
                        SaveImageToGalleryJob(
                            f,
                            activity,
                            PreviewUiAction(activity, 1),
                            PreviewActionHandler(activity, 1),
                            PreviewActionHandler(activity, 2)
                        ).save()
                    }
                }
            }
        }
    }
}
