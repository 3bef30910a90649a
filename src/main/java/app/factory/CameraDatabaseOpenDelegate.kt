/*
 * Room open delegate for the version-1 schema of CameraDatabase_Impl, which holds the single table
 * tb_camera. It follows the same create, validate, pre-migrate and open steps as the collage
 * database, with its own identity hash. tb_camera has no name or originalPath column, and all of
 * its columns are NOT NULL.
 */
package app.factory

import androidx.room.util.dropFtsSyncTriggers
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase_Impl
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The identity hash must match the value inserted into room_master_table below, or Room treats the
 * stored schema as changed.
 */
class CameraDatabaseOpenDelegate(private val database: CameraDatabase_Impl) : RoomOpenDelegate(1, "cb5247130e2cddc61df5375cec3396ef", "cd0a009cfcb17d26a08b9b1a2bb81563") {
  public override fun createAllTables(connection: SQLiteConnection) {
    // Every column is NOT NULL, so onValidateSchema marks each one notNull true.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_camera` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `savedTime` INTEGER NOT NULL)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // Fixed row 42 holds this database's hash; a replace keeps exactly one row there.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb5247130e2cddc61df5375cec3396ef')")
  }

  public override fun dropAllTables(connection: SQLiteConnection) {
    // room_master_table is kept, so only tb_camera is removed before a rebuild.
    connection.execSQL("DROP TABLE IF EXISTS `tb_camera`")
  }

  public override fun onCreate(connection: SQLiteConnection) {
  }

  public override fun onOpen(connection: SQLiteConnection) {
    database.m(connection)
  }

  public override fun onPostMigrate(connection: SQLiteConnection) {
  }

  public override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
    val _columnsTbCamera: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // id is the only column with primary-key position 1; each column is also checked by its SQL
    // type name.
    _columnsTbCamera.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsTbCamera.put("imgUrl", TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1))
    _columnsTbCamera.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
    _columnsTbCamera.put("favorite", TableInfo.Column("favorite", "INTEGER", true, 0, null, 1))
    _columnsTbCamera.put("savedTime", TableInfo.Column("savedTime", "INTEGER", true, 0, null, 1))
    val _foreignKeysTbCamera: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesTbCamera: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoTbCamera: TableInfo = TableInfo("tb_camera", _columnsTbCamera, _foreignKeysTbCamera, _indicesTbCamera)
    val _existingTbCamera: TableInfo = TableInfo.read(connection, "tb_camera")
    // A missing table or any change to its columns fails here, with the expected and found
    // descriptions put side by side in the message.
    if (!_infoTbCamera.equals(_existingTbCamera)) {
      return RoomOpenDelegate.ValidationResult(false, "tb_camera(com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig).\n Expected:\n" + _infoTbCamera + "\n Found:\n" + _existingTbCamera)
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
