package com.brilavo.superzoomcamera.data_source.data_store.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A photo or video the camera saved: its uri or path, "IMAGE" or "VIDEO", favourite flag and time. */
@Entity(tableName = "tb_camera")
data class CameraConfig(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val imgUrl: String,
    val type: String,
    val favorite: Boolean = false,
    val savedTime: Long = System.currentTimeMillis()
)
