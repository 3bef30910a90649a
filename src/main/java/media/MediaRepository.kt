package media

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.AppSettings
import com.brilavo.superzoomcamera.data_source.data_store.dao.CameraConfigDao
import com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaItem
import java.io.File

/**
 * The gallery's view of the saved photos and videos. Items are the camera's tb_camera rows of one
 * type ("IMAGE" or "VIDEO"), newest first; an item's id is its row id, its path the file behind the
 * row's uri, and the favourite flag the row's.
 */
class MediaRepository(private val context: Context, private val dao: CameraConfigDao) : ViewModel() {

    private val items = MutableLiveData<List<MediaItem>>()

    /** Every item of the type last loaded. */
    val cachedItems: LiveData<List<MediaItem>> = items

    private val favourites = MutableLiveData<List<MediaItem>>()

    /** The favourites among the items of the type last loaded. */
    val mediaList: LiveData<List<MediaItem>> = favourites

    private val latest = MutableLiveData<List<MediaItem>>()

    /** Every saved item, newest first; the camera screens show the first one as their thumbnail. */
    val state: LiveData<List<MediaItem>> = latest

    fun loadMedia(type: String) {
        viewModelScope.launch {
            val loaded = withContext(Dispatchers.IO) { query(type) }
            items.value = loaded
            favourites.value = loaded.filter { it.isFavorite }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            latest.value = withContext(Dispatchers.IO) { dao.getAll().map { toItem(it) } }
        }
    }

    /** After a save: the saved list is read again, so the camera's thumbnail shows the new file. */
    fun release() {
        refresh()
    }

    /**
     * A file the camera has just written: it is copied into the shared Pictures (IMAGE) or Movies
     * (VIDEO) collection, unless [path] is already a content uri, and recorded in tb_camera; then the
     * thumbnail list is refreshed.
     */
    fun saveMedia(path: String, type: String, onSaved: () -> Any?) {
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                try {
                    val uri = if (path.startsWith("content://")) path else insert(File(path), type)
                    if (uri != null) dao.insert(CameraConfig(imgUrl = uri, type = type))
                    uri != null
                } catch (e: Exception) {
                    Log.e("MediaRepository", "Error saving media: ${e.message}", e)
                    false
                }
            }
            refresh()
            if (saved) onSaved()
        }
    }

    /** Removes the tb_camera row of an item whose file and MediaStore row are already gone, and drops it from the lists. */
    fun deleteMedia(item: MediaItem, onSuccess: () -> Any? = {}, onError: (Throwable) -> Any? = {}) {
        viewModelScope.launch {
            try {
                // The caller may finish its screen right away: the row is removed even once this scope is cancelled.
                withContext(Dispatchers.IO + NonCancellable) { dao.deleteById(item.id) }
                drop(item)
                onSuccess()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /** Deletes the item's MediaStore row and file, then its row and list entry; onError gets the failure's message. */
    fun processMedia(item: MediaItem, onSuccess: () -> Any?, onError: (String) -> Any?) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    // The media store row is found by its path and deleted through its own uri.
                    find(item.path, item.type)?.let {
                        context.contentResolver.delete(ContentUris.withAppendedId(collection(item.type), it), null, null)
                    }
                    val file = File(item.path)
                    if (file.exists() && !file.delete()) throw IllegalStateException("Could not delete ${item.path}")
                }
                deleteMedia(item, onSuccess) { onError(it.message.toString()) }
            } catch (e: Exception) {
                onError(e.message.toString())
            }
        }
    }

    fun setFavorite(id: Long, favorite: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) { dao.updateFavorite(id, favorite) }
            val updated = (items.value ?: emptyList()).map { if (it.id == id) it.copy(isFavorite = favorite) else it }
            items.value = updated
            favourites.value = updated.filter { it.isFavorite }
        }
    }

    /** The item's file was renamed to newPath: its row and the lists follow. */
    fun updatePath(item: MediaItem, newPath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The media store row is found by its old path and updated through its own uri; a store
                // that refuses the change leaves the file renamed and the camera row following it.
                try {
                    val id = find(item.path, item.type)
                    if (id != null) {
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DATA, newPath)
                            put(MediaStore.MediaColumns.DISPLAY_NAME, File(newPath).name)
                        }
                        context.contentResolver.update(ContentUris.withAppendedId(collection(item.type), id), values, null, null)
                    }
                } catch (e: Exception) {
                    Log.e("MediaRepository", "Media store rename failed: ${e.message}", e)
                }
                dao.updateImgUrl(item.id, newPath)
            }
            val renamed = item.copy(path = newPath, name = File(newPath).name)
            items.value = (items.value ?: emptyList()).map { if (it.id == item.id) renamed else it }
            favourites.value = (favourites.value ?: emptyList()).map { if (it.id == item.id) renamed else it }
        }
    }

    private fun drop(item: MediaItem) {
        items.value = (items.value ?: emptyList()).filter { it.id != item.id }
        favourites.value = (favourites.value ?: emptyList()).filter { it.id != item.id }
        latest.value = (latest.value ?: emptyList()).filter { it.id != item.id }
    }

    private fun collection(type: String): Uri =
        if (type == "VIDEO") MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    private fun find(path: String, type: String): Long? =
        context.contentResolver.query(
            collection(type), arrayOf(MediaStore.MediaColumns._ID), MediaStore.MediaColumns.DATA + " = ?", arrayOf(path), null
        )?.use { if (it.moveToFirst()) it.getLong(0) else null }

    /** The file as a new item of the media store (pending until its bytes are in); its content uri. */
    private fun insert(file: File, type: String): String? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (type == "VIDEO") "video/mp4" else "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val folder = if (type == "VIDEO") Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                put(MediaStore.MediaColumns.RELATIVE_PATH, "$folder/SuperZoomCamera")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(collection(type), values) ?: return null
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
        }
        return uri.toString()
    }

    private suspend fun query(type: String): List<MediaItem> = dao.getByType(type).map { toItem(it) }

    /** A row as an item: a content uri is read back to its file where the media store knows it. */
    private fun toItem(row: CameraConfig): MediaItem {
        val path = if (row.imgUrl.startsWith("content://")) {
            try {
                AppSettings.getFilePathFromUri(context, Uri.parse(row.imgUrl))
            } catch (e: Exception) {
                row.imgUrl
            }
        } else {
            row.imgUrl
        }
        return MediaItem(
            id = row.id,
            path = path,
            type = row.type,
            name = File(path).name,
            dateAdded = row.savedTime,
            dateTaken = row.savedTime,
            isFavorite = row.favorite,
            isPlayable = row.type == "VIDEO",
        )
    }
}
