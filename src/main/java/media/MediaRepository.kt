package media

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.MediaItem
import java.io.File

/**
 * The gallery's view of the saved photos and videos. Items are the MediaStore rows of one type
 * ("IMAGE" or "VIDEO"), newest first; the favourite flag is the row's IS_FAVORITE.
 */
class MediaRepository(private val context: Context) : ViewModel() {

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
            latest.value = withContext(Dispatchers.IO) {
                (query("IMAGE") + query("VIDEO")).sortedByDescending { it.dateTaken }
            }
        }
    }

    /** A file the camera has just written: it is indexed, then the thumbnail list is refreshed. */
    fun saveMedia(path: String, type: String, onSaved: () -> Any?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (find(path, type) == null) {
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DATA, path)
                        put(MediaStore.MediaColumns.DISPLAY_NAME, File(path).name)
                        put(MediaStore.MediaColumns.MIME_TYPE, if (type == "VIDEO") "video/mp4" else "image/jpeg")
                    }
                    context.contentResolver.insert(collection(type), values)
                }
            }
            refresh()
            onSaved()
        }
    }

    /** Drops an item whose file and row are already gone from the lists. */
    fun deleteMedia(item: MediaItem, onSuccess: () -> Any? = {}, onError: (Throwable) -> Any? = {}) {
        try {
            drop(item)
            onSuccess()
        } catch (e: Exception) {
            onError(e)
        }
    }

    /** Deletes the item's MediaStore row and file, then drops it from the lists. */
    fun processMedia(item: MediaItem, onSuccess: () -> Any?, onError: (Throwable) -> Any?) {
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    context.contentResolver.delete(
                        collection(item.type), MediaStore.MediaColumns.DATA + " = ?", arrayOf(item.path)
                    )
                    val file = File(item.path)
                    if (file.exists() && !file.delete()) throw IllegalStateException("Could not delete ${item.path}")
                }
                deleteMedia(item, onSuccess, onError)
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    fun setFavorite(id: Long, favorite: Boolean) {
        val type = (items.value ?: emptyList()).firstOrNull { it.id == id }?.type ?: "IMAGE"
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val values = ContentValues().apply { put(MediaStore.MediaColumns.IS_FAVORITE, if (favorite) 1 else 0) }
                    context.contentResolver.update(ContentUris.withAppendedId(collection(type), id), values, null, null)
                }
            }
            val updated = (items.value ?: emptyList()).map { if (it.id == id) it.copy(isFavorite = favorite) else it }
            items.value = updated
            favourites.value = updated.filter { it.isFavorite }
        }
    }

    /** The item's file was renamed to newPath: its row and the lists follow. */
    fun updatePath(item: MediaItem, newPath: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DATA, newPath)
                    put(MediaStore.MediaColumns.DISPLAY_NAME, File(newPath).name)
                }
                context.contentResolver.update(
                    collection(item.type), values, MediaStore.MediaColumns.DATA + " = ?", arrayOf(item.path)
                )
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

    private fun query(type: String): List<MediaItem> {
        val projection = mutableListOf(
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_TAKEN,
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) projection.add(MediaStore.MediaColumns.IS_FAVORITE)
        val cursor: Cursor = context.contentResolver.query(
            collection(type), projection.toTypedArray(), null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC"
        ) ?: return emptyList()
        return cursor.use {
            val result = ArrayList<MediaItem>()
            while (it.moveToNext()) {
                val path = it.getString(1) ?: continue
                val dateAdded = it.getLong(3) * 1000
                val dateTaken = it.getLong(4).takeIf { taken -> taken > 0 } ?: dateAdded
                result.add(
                    MediaItem(
                        id = it.getLong(0),
                        path = path,
                        type = type,
                        name = it.getString(2) ?: File(path).name,
                        dateAdded = dateAdded,
                        dateTaken = dateTaken,
                        isFavorite = projection.size > 5 && it.getInt(5) != 0,
                        isPlayable = type == "VIDEO",
                    )
                )
            }
            result
        }
    }

    /** Called once a recorded video has been handed over: the lists are read again. */
    fun release() {
        refresh()
    }
}
