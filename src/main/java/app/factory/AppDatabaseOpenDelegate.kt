/*
 * Tells Room how to create, drop, open and check the single-table database behind AppDatabase_Impl
 * at schema version 1. createAllTables builds tb_collage_maker and Room's master table, then
 * records the identity hash that Room compares on later opens to detect schema changes.
 * onValidateSchema rebuilds the expected table description and compares it with what SQLite
 * reports. onPreMigrate removes FTS sync triggers before migration, and onOpen passes each opened
 * connection to the database object.
 */
package app.factory

import androidx.room.util.dropFtsSyncTriggers
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase_Impl
import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The first hash must equal the one written into room_master_table in createAllTables; the second
 * is the legacy hash that Room also accepts.
 */
class AppDatabaseOpenDelegate(private val database: AppDatabase_Impl) : RoomOpenDelegate(1, "4247d51881ab95c9c00e261a51ea0a33", "36f240e38c6acfad6c871dcd4463a511") {
  public override fun createAllTables(connection: SQLiteConnection) {
    // originalPath is the only nullable column. IF NOT EXISTS keeps a repeated call from failing
    // when the table already exists.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `tb_collage_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `savedTime` INTEGER NOT NULL, `originalPath` TEXT)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // Room reads the hash from fixed row 42. INSERT OR REPLACE overwrites any hash stored earlier.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4247d51881ab95c9c00e261a51ea0a33')")
  }

  public override fun dropAllTables(connection: SQLiteConnection) {
    // Only the entity table is dropped; room_master_table stays and is rewritten by the next
    // createAllTables.
    connection.execSQL("DROP TABLE IF EXISTS `tb_collage_maker`")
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
    val _columnsTbCollageMaker: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // Arguments are name, type, not-null, primary-key position (1 for id, 0 for every other
    // column), default value and origin code.
    _columnsTbCollageMaker.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
    _columnsTbCollageMaker.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
    _columnsTbCollageMaker.put("imgUrl", TableInfo.Column("imgUrl", "TEXT", true, 0, null, 1))
    _columnsTbCollageMaker.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
    _columnsTbCollageMaker.put("favorite", TableInfo.Column("favorite", "INTEGER", true, 0, null, 1))
    _columnsTbCollageMaker.put("savedTime", TableInfo.Column("savedTime", "INTEGER", true, 0, null, 1))
    // notNull is false here to match the nullable TEXT column in createAllTables; changing only
    // one of the two makes validation fail.
    _columnsTbCollageMaker.put("originalPath", TableInfo.Column("originalPath", "TEXT", false, 0, null, 1))
    val _foreignKeysTbCollageMaker: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesTbCollageMaker: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoTbCollageMaker: TableInfo = TableInfo("tb_collage_maker", _columnsTbCollageMaker, _foreignKeysTbCollageMaker, _indicesTbCollageMaker)
    val _existingTbCollageMaker: TableInfo = TableInfo.read(connection, "tb_collage_maker")
    // TableInfo equality compares columns, foreign keys and indices. Any mismatch returns false,
    // with both descriptions in the message for Room to report.
    if (!_infoTbCollageMaker.equals(_existingTbCollageMaker)) {
      return RoomOpenDelegate.ValidationResult(false, "tb_collage_maker(com.brilavo.superzoomcamera.data_source.data_store.entity.CollageMakerConfig).\n Expected:\n" + _infoTbCollageMaker + "\n Found:\n" + _existingTbCollageMaker)
    }
    return RoomOpenDelegate.ValidationResult(true, null)
  }
}
