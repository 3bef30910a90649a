/*
 * Room data access for the tb_camera table. Both read queries sort newest savedTime first, and
 * getByType keeps only rows whose type equals the argument exactly. The updates and the delete
 * each address one row by id and change nothing when no row has that id.
 */
package com.brilavo.superzoomcamera.data_source.data_store.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig

@Dao
interface CameraConfigDao {
    /**
     * Returns the row id Room assigns, the key that the update and delete queries below take.
     */
    @Insert
    suspend fun insert(item: CameraConfig): Long

    @Query("SELECT * FROM tb_camera ORDER BY savedTime DESC")
    suspend fun getAll(): List<CameraConfig>

    @Query("SELECT * FROM tb_camera WHERE type = :type ORDER BY savedTime DESC")
    suspend fun getByType(type: String): List<CameraConfig>

    @Query("UPDATE tb_camera SET favorite = :favorite WHERE id = :id")
    suspend fun updateFavorite(id: Long, favorite: Boolean)

    @Query("UPDATE tb_camera SET imgUrl = :imgUrl WHERE id = :id")
    suspend fun updateImgUrl(id: Long, imgUrl: String)

    @Query("DELETE FROM tb_camera WHERE id = :id")
    suspend fun deleteById(id: Long)
}
