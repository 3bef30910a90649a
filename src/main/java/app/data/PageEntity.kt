package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/** A picture saved from the editor (tb_collage_maker). isEdited is not stored. */
@Entity(tableName = "tb_collage_maker")
data class PageEntity(
    @ColumnInfo(name = "name") val nameItem: String,
    @ColumnInfo(name = "imgUrl") val pathItem: String,
    @ColumnInfo(name = "type") val typeItem: String,
    @Ignore val isEdited: Boolean = false,
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val favorite: Boolean = false,
    val savedTime: Long = System.currentTimeMillis(),
    val originalPath: String? = null
)
