/*
 * Handles a tap on one popup entry by reading the current media item's path from the activity and
 * opening a details, wallpaper or rename dialog. For videos, the details branch reads the size and
 * date through MediaStore or the file. For images, it reads them from the file alone. If the media
 * cannot be read, it shows a toast with a string resource instead. The rename branches store the
 * dialog on the activity before showing it.
 */
package app.gallery2

import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.PopupWindow
import android.widget.Toast
import app.ui.dialog.ImageDetailDialog
import app.ui.dialog.RenameDialog
import app.ui.dialog.WallpaperSetter
import com.brilavo.superzoomcamera.screens.library.activity.PhotoInfoActivity
import model.ImageDetailData
import common.BrushResult
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Click handler for the photo popup menu. [action] picks what it does: 0 shows video details, 2 sets
 * a wallpaper, 3 shows image details, and 1 or any other value opens the rename dialog. Every
 * branch dismisses the popup first.
 */
class PhotoMenuClickListener(
    @JvmField val popup: PopupWindow,
    @JvmField val activity: PhotoInfoActivity,
    @JvmField val action: Int
) : View.OnClickListener
{
    override fun onClick(view: View?) {

        when(action)
        {
            0 -> {
                val index = PhotoInfoActivity.DEFAULT_INT
                popup.dismiss()
                val path = activity.mediaItem?.path ?: ""
                val projection = arrayOf(MediaStore.Video.Media._ID)
                val selectionArgs = arrayOf(path)
                // Finds the MediaStore video row whose _data column equals the path. With row ID
                // 42, the result is the external video content URI ending in /42. With a null
                // cursor or no matching row, it falls back to a file URI of the path.
                val cursor = activity.contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    projection, "_data=?", selectionArgs, null)
                val queryUri = cursor?.use {
                    if (it.moveToFirst()) {
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, it.getLong(it.getColumnIndexOrThrow(MediaStore.Video.Media._ID)))
                    } else null
                } ?: run {
                    Uri.fromFile(File(path))
                }

                // Generate thumbnail image safely
                val thumbnailBitmap: Bitmap? = try {
                    MediaMetadataRetriever().let { retriever ->
                        try {
                            retriever.setDataSource(activity, Uri.parse(path))
                            retriever.getFrameAtTime()
                        } finally {
                            retriever.release()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                if (thumbnailBitmap != null) {
                    // A content URI is sized through its file descriptor, giving 0 when the
                    // resolver returns no descriptor; a file URI uses File.length, which is 0 for
                    // a missing file.
                    val sizeInBytes: Long = if (queryUri.scheme == "content") {
                        activity.contentResolver.openFileDescriptor(queryUri, "r")?.use {
                            it.statSize
                        } ?: 0L
                    } else {
                        File(queryUri.path ?: "").length()
                    }

                    // Integer division truncates: 1536 bytes gives 1 KB, and anything under 1024
                    // bytes gives 0 KB.
                    val imageData = sizeInBytes / 1024
                    val dateProjection = arrayOf(MediaStore.Images.Media.DATE_MODIFIED)
                    // The modification time is read from the same URI the size came from; if the
                    // cursor is null or has no row, both strings stay Unknown.
                    val dateCursor = activity.contentResolver.query(queryUri, dateProjection, null, null, null)

                    var creationDate = "Unknown"
                    var creationTime = "Unknown"

                    dateCursor?.use {
                        if (it.moveToFirst()) {
                            val dateAddedIndex = 0
                            // The column holds seconds, so it is scaled to milliseconds: 90
                            // seconds becomes 90000.
                            val dateAddedMillis = it.getLong(dateAddedIndex) * 1000
                            val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.UK)
                            // Uses a 12-hour clock whose marker is lowercased, giving text such as
                            // 03:05:09 pm.
                            val ItemDate = SimpleDateFormat("hh:mm:ss a", Locale.UK)
                                .format(Date(dateAddedMillis))
                                .lowercase(Locale.ROOT)
                            creationDate = dateFormat.format(Date(dateAddedMillis))
                            creationTime = ItemDate
                        }
                    }
                    val dateTime = BrushResult(creationDate, creationTime)

                    // The resolution comes from the decoded frame; the date goes into dateAdded
                    // and the time into dateTaken.
                    val details = ImageDetailData(
                        path = activity.mediaItem?.path ?: "",
                        type = "video/mp4",
                        size = "$imageData KB",
                        resolution = "${thumbnailBitmap.width} x ${thumbnailBitmap.height}",
                        dateAdded = dateTime.date,
                        dateTaken = dateTime.time
                    )
                    ImageDetailDialog(activity, details).show()
                } else {
                    Toast.makeText(activity, activity.getString(2131886287), Toast.LENGTH_SHORT).show()
                }

            }
            1 -> {
                val localAndroidId = PhotoInfoActivity.DEFAULT_INT
                popup.dismiss()
                // The handler is created with code 2, while the else branch uses 1; the dialog is
                // stored on activity.timeTracker before it is shown.
                val dialog = RenameDialog(activity,  activity.mediaItem, PhotoInfoClickHandler(  activity, 2))
              activity.timeTracker = dialog
                dialog.show()
            }
            2-> {
                val sourceIndex = PhotoInfoActivity.DEFAULT_INT
                popup.dismiss()
                val mediaPath = activity.mediaItem?.path ?: ""

                val bitmap = try {
                    // decodeFile loads the whole image at full size and returns null for an
                    // unreadable or empty path, which leads to the toast below.
                    BitmapFactory.decodeFile(mediaPath)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

                if (bitmap != null) {
                    // The message of the finished wallpaper is shown, as the preview screen shows its own.
                    WallpaperSetter( activity, bitmap,  activity.mediaItem?.path. toString()) { Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }.showDialog()
                } else {
                    Toast.makeText( activity,  activity. getString(2131886593), Toast.LENGTH_SHORT).show()
                }

            }
            3-> {
                val buildFields = PhotoInfoActivity.DEFAULT_INT
                popup.dismiss()
                // A missing media item or an empty path yields no File, so details stays null.
                val file = activity.mediaItem?.path
                ?.takeIf { it.isNotEmpty() }
                ?.let(::File)

                val details = file?.takeIf { it.exists() }?.let {
                    val filePath = it.absolutePath
                    val size = "${it.length() / 1024} KB"
                    // With inJustDecodeBounds set, only the dimensions are read and no pixels are
                    // allocated. If the file cannot be decoded, outWidth and outHeight are -1,
                    // giving -1 x -1.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(it.absolutePath, options)
                    val resolution = "${options.outWidth} x ${options.outHeight}"
                    val dateAdded : String
                    val timeAdded : String
                    // Both the date and the time shown come from the file's last-modified time,
                    // not from MediaStore.
                    val date = Date(it.lastModified())
                    val dateFormat = SimpleDateFormat("dd MMM yyyy", Locale.UK)
                    val timeFormat = SimpleDateFormat("hh:mm:ss a", Locale.UK)

                    dateAdded = dateFormat.format(date)
                    timeAdded = timeFormat.format(date).lowercase(Locale.ROOT)

                    ImageDetailData(
                        path = filePath,
                        type = "image/jpg",
                        size = size,
                        resolution = resolution,
                        dateAdded = dateAdded,
                        dateTaken = timeAdded
                    )
                }
                // details is null when the path is absent, empty, or names a file that does not
                // exist.
                if (details == null)
                {
                    Toast.makeText( activity,  activity.getString(2131886621), Toast.LENGTH_SHORT).show()
                }
                else
                {
                    ImageDetailDialog(
                        activity,
                        details
                    ).show()
                }
            }
            else -> {
               val declareInstance = PhotoInfoActivity.DEFAULT_INT
                popup.dismiss()
                // Works like the action 1 branch except that the handler is created with code 1.
                val dialog = RenameDialog(activity, activity.mediaItem, PhotoInfoClickHandler(activity, 1))
                activity.timeTracker= dialog
                dialog.show()
            }
        }
    }
}
