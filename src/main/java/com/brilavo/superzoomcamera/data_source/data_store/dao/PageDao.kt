/*
 * Room access to tb_collage_maker: insert returns the new row id, delete matches the given entity
 * by its primary key, the update rewrites originalPath for one id, and getAll lists rows newest
 * savedTime first.
 */
package com.brilavo.superzoomcamera.data_source.data_store.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.data.PageEntity

@Dao
interface PageDao {
    @Insert
    suspend fun insert(item: PageEntity): Long

    @Delete
    suspend fun delete(item: PageEntity)

    @Query("UPDATE tb_collage_maker SET originalPath = :path WHERE id = :id")
    suspend fun updateOriginalPathWithMediaId(path: String, id: Long)

    @Query("SELECT * FROM tb_collage_maker ORDER BY savedTime DESC")
    suspend fun getAll(): List<PageEntity>
}
