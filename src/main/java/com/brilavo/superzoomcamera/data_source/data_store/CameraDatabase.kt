/*
 * Room database holding the camera's saved photos and videos, opened once per process through
 * getInstance.
 */
package com.brilavo.superzoomcamera.data_source.data_store

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.brilavo.superzoomcamera.data_source.data_store.dao.CameraConfigDao
import com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig

/** The camera's saved photos and videos (tb_camera). */
@Database(entities = [CameraConfig::class], version = 1, exportSchema = false)
abstract class CameraDatabase : RoomDatabase() {
    abstract fun dao(): CameraConfigDao

    companion object {
        @Volatile
        private var instance: CameraDatabase? = null

        /**
         * The volatile field is checked once without the lock and again inside it, so only one
         * caller builds the database. Building from the application context keeps the singleton
         * from referencing an activity.
         */
        @JvmStatic
        fun getInstance(context: Context): CameraDatabase? = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, CameraDatabase::class.java, "camera_database")
                .build().also { instance = it }
        }
    }
}
