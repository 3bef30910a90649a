/*
 * Deletes one page record from the app database.
 */
package app.editor

import app.data.PageEntity
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase
import com.brilavo.superzoomcamera.screens.editor_photo.activity.EditorPhotoActivity

internal suspend fun EditorPhotoActivity.clearDatabase(dataSource: PageEntity) {
    // The safe calls mean that nothing is deleted and no error is raised when the instance or its
    // dao is null.
    AppDatabase.getInstance(applicationContext)
        ?.dao
        ?.delete(dataSource)
}
