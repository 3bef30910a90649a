/*
 * Room database holding the editor's saved pages, opened once per process through getInstance.
 */
package com.brilavo.superzoomcamera.data_source.data_store

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.PageEntity
import com.brilavo.superzoomcamera.data_source.data_store.dao.PageDao

/** The editor's saved pictures (tb_collage_maker). */
@Database(entities = [PageEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun dao(): PageDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * Double-checked locking: the volatile field is read without the lock, and only the first
         * caller builds the database inside it. The application context keeps the singleton from
         * holding on to an activity.
         */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase? = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "app_database")
                .build().also { instance = it }
        }
    }

    /** The dao under its property name. */
    val dao: PageDao
        get() = dao()
}
