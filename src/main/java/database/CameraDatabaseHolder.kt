/*
 * Reads and writes camera entries in tb_camera through Room's performSuspending, which runs each
 * block on a connection it supplies. Queries run read-only, while insert, update and delete run
 * inside a write transaction. Query results come back newest first by savedTime, and readAll turns
 * each result row into a CameraConfig.
 */
package database

import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase_Impl
import com.brilavo.superzoomcamera.data_source.data_store.dao.CameraConfigDao
import com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig

/** The dao of tb_camera, as Room's processor would write it. */
class CameraDatabaseHolder(private val db: CameraDatabase_Impl) : CameraConfigDao {

    /**
     * Binding an id of 0 makes nullif store NULL, so SQLite assigns a fresh rowid; any other id is
     * stored as given. The new id is then read back on the same connection.
     */
    override suspend fun insert(item: CameraConfig): Long = performSuspending(db, false, true) { connection ->
        connection.prepare("INSERT INTO `tb_camera` (`id`,`imgUrl`,`type`,`favorite`,`savedTime`) VALUES (nullif(?, 0),?,?,?,?)").use {
            it.bindLong(1, item.id)
            it.bindText(2, item.imgUrl)
            it.bindText(3, item.type)
            // SQLite has no boolean type, so favorite is stored as 1 or 0 and read back as
            // nonzero.
            it.bindLong(4, if (item.favorite) 1L else 0L)
            it.bindLong(5, item.savedTime)
            it.step()
        }
        lastInsertedRowId(connection)
    }

    override suspend fun getAll(): List<CameraConfig> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM tb_camera ORDER BY savedTime DESC").use { readAll(it) }
    }

    override suspend fun getByType(type: String): List<CameraConfig> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM tb_camera WHERE type = ? ORDER BY savedTime DESC").use {
            it.bindText(1, type)
            readAll(it)
        }
    }

    private fun readAll(statement: SQLiteStatement): List<CameraConfig> {
        // Column names are listed once per statement and each field is found by name, so the
        // mapping does not depend on the column order SELECT * returns.
        val columns = List(statement.getColumnCount()) { statement.getColumnName(it) }
        val result = ArrayList<CameraConfig>()
        // step() returns false once no rows remain, so an empty table gives an empty list.
        while (statement.step()) {
            result.add(
                CameraConfig(
                    id = statement.getLong(columns.indexOf("id")),
                    imgUrl = statement.getText(columns.indexOf("imgUrl")),
                    type = statement.getText(columns.indexOf("type")),
                    favorite = statement.getLong(columns.indexOf("favorite")) != 0L,
                    savedTime = statement.getLong(columns.indexOf("savedTime"))
                )
            )
        }
        return result
    }

    /**
     * last_insert_rowid is tracked per connection, so it must run on the connection that did the
     * insert.
     */
    private fun lastInsertedRowId(connection: SQLiteConnection): Long =
        connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }

    /**
     * Matches on id alone; an id with no row changes nothing and raises no error.
     */
    override suspend fun updateFavorite(id: Long, favorite: Boolean) = performSuspending(db, false, true) { connection ->
        connection.prepare("UPDATE tb_camera SET favorite = ? WHERE id = ?").use {
            it.bindLong(1, if (favorite) 1L else 0L)
            it.bindLong(2, id)
            it.step()
        }
        Unit
    }

    override suspend fun updateImgUrl(id: Long, imgUrl: String) = performSuspending(db, false, true) { connection ->
        connection.prepare("UPDATE tb_camera SET imgUrl = ? WHERE id = ?").use {
            it.bindText(1, imgUrl)
            it.bindLong(2, id)
            it.step()
        }
        Unit
    }

    override suspend fun deleteById(id: Long) = performSuspending(db, false, true) { connection ->
        connection.prepare("DELETE FROM tb_camera WHERE id = ?").use {
            it.bindLong(1, id)
            it.step()
        }
        Unit
    }
}
