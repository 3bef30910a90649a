package viewmodel

import android.app.Application
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.camera.FlashMode
import app.media.AppSettings
import model.MediaItem
import com.brilavo.superzoomcamera.data_source.data_store.dao.CameraConfigDao
import com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The camera screens' store: saves what they capture to the gallery and tb_camera, and lists it again. */
class CameraViewModel(
    private val application: Application,
    private val dao: CameraConfigDao
) : AndroidViewModel(application) {

    private val _media = MutableLiveData<List<CameraConfig>>(emptyList())

    /** The saved photos and videos, newest first. */
    val media: LiveData<List<CameraConfig>> get() = _media

    /**
     * Puts the file at [path] into the shared Pictures (IMAGE) or Movies (VIDEO) collection, unless
     * [path] is already a content uri, records the media store row's file path in tb_camera and runs
     * [onSaved] on the main thread.
     */
    fun saveMedia(path: String, type: String, onSaved: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val uri = if (path.startsWith("content://")) path else insertIntoMediaStore(File(path), type)
                if (uri != null) {
                    dao.insert(CameraConfig(imgUrl = uri, type = type))
                    _media.postValue(dao.getAll())
                }
            } catch (e: Exception) {
                Log.e("CameraViewModel", "Error saving media: ${e.message}", e)
                return@launch
            }
            withContext(Dispatchers.Main) { onSaved() }
        }
    }

    /** Reads the saved media again. */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            _media.postValue(dao.getAll())
        }
    }

    private fun insertIntoMediaStore(file: File, type: String): String? {
        val isVideo = type == "VIDEO"
        val collection: Uri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val folder = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
                put(MediaStore.MediaColumns.RELATIVE_PATH, "$folder/SuperZoomCamera")
            }
        }
        val resolver = application.contentResolver
        val uri = resolver.insert(collection, values) ?: return null
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        // The row's file path: the gallery and the preview pager open the item as a file.
        return AppSettings.getFilePathFromUri(application, uri)
    }

    /** The photo screen's flash mode; it starts OFF. */
    val flashMode: MutableLiveData<FlashMode> = MutableLiveData(FlashMode.OFF)

    /** [media] as gallery items, newest first: the camera screen shows the first as its thumbnail. */
    val mediaItems: LiveData<List<MediaItem>> = media.map { rows ->
        rows.map { MediaItem(id = it.id, path = it.imgUrl, type = it.type, dateAdded = it.savedTime, isFavorite = it.favorite) }
    }
}
