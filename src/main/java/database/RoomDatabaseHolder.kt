/*
 * Stores saved collage pages in tb_collage_maker. Each method hands Room's performSuspending a
 * block that prepares, binds and steps a statement on the connection it receives; writes run in a
 * transaction and getAll runs read-only. The entity's nameItem, pathItem and typeItem fields map
 * to the name, imgUrl and type columns.
 */
package database

import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.data.PageEntity
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase_Impl
import com.brilavo.superzoomcamera.data_source.data_store.dao.PageDao

/** The dao of tb_collage_maker, as Room's processor would write it. */
class RoomDatabaseHolder(private val db: AppDatabase_Impl) : PageDao {

    /**
     * An id of 0 becomes NULL through nullif, so SQLite picks the new id, which last_insert_rowid
     * then reads back on the same connection.
     */
    override suspend fun insert(item: PageEntity): Long = performSuspending(db, false, true) { connection ->
        connection.prepare("INSERT INTO `tb_collage_maker` (`id`,`name`,`imgUrl`,`type`,`favorite`,`savedTime`,`originalPath`) VALUES (nullif(?, 0),?,?,?,?,?,?)").use {
            it.bindLong(1, item.id)
            it.bindText(2, item.nameItem)
            it.bindText(3, item.pathItem)
            it.bindText(4, item.typeItem)
            it.bindLong(5, if (item.favorite) 1L else 0L)
            it.bindLong(6, item.savedTime)
            val original = item.originalPath
            // originalPath is nullable, so a missing path is stored as SQL NULL rather than as
            // text.
            if (original == null) it.bindNull(7) else it.bindText(7, original)
            it.step()
        }
        connection.prepare("SELECT last_insert_rowid()").use { it.step(); it.getLong(0) }
    }

    /**
     * Only item.id is used; the entity's other fields play no part in the delete.
     */
    override suspend fun delete(item: PageEntity) {
        performSuspending(db, false, true) { connection ->
            connection.prepare("DELETE FROM `tb_collage_maker` WHERE `id` = ?").use {
                it.bindLong(1, item.id)
                it.step()
            }
        }
    }

    /**
     * Sets originalPath on the row whose id matches; if no row matches, nothing changes.
     */
    override suspend fun updateOriginalPathWithMediaId(path: String, id: Long) {
        performSuspending(db, false, true) { connection ->
            connection.prepare("UPDATE tb_collage_maker SET originalPath = ? WHERE id = ?").use {
                it.bindText(1, path)
                it.bindLong(2, id)
                it.step()
            }
        }
    }

    override suspend fun getAll(): List<PageEntity> = performSuspending(db, true, false) { connection ->
        connection.prepare("SELECT * FROM tb_collage_maker ORDER BY savedTime DESC").use { readAll(it) }
    }

    private fun readAll(statement: SQLiteStatement): List<PageEntity> {
        val columns = List(statement.getColumnCount()) { statement.getColumnName(it) }
        val result = ArrayList<PageEntity>()
        while (statement.step()) {
            // originalPath is the one nullable column, so isNull is checked before getText.
            val original = columns.indexOf("originalPath")
            result.add(
                PageEntity(
                    nameItem = statement.getText(columns.indexOf("name")),
                    pathItem = statement.getText(columns.indexOf("imgUrl")),
                    typeItem = statement.getText(columns.indexOf("type")),
                    id = statement.getLong(columns.indexOf("id")),
                    favorite = statement.getLong(columns.indexOf("favorite")) != 0L,
                    savedTime = statement.getLong(columns.indexOf("savedTime")),
                    originalPath = if (statement.isNull(original)) null else statement.getText(original)
                )
            )
        }
        return result
    }
}
