package app.factory

import H.f_2
import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase_Impl
import d1.Q_2
import i1.o_2

/**
 * Version 1; the first hash is the one written into room_master_table below.
 */
class AppDatabaseOpenDelegate(private val database: AppDatabase_Impl) : Q_2(1, "4247d51881ab95c9c00e261a51ea0a33", "36e64195dd292d5e3dee2a44e694e80d") {
  public override fun a(connection: l1.a_2) {
    // Columns here must match the map built in g, or g reports a mismatch.
    j0.a_2.n(connection, "CREATE TABLE IF NOT EXISTS `tb_collage_maker` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `savedTime` INTEGER NOT NULL, `originalPath` TEXT)")
    j0.a_2.n(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps one row at id 42 even if this runs again.
    j0.a_2.n(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4247d51881ab95c9c00e261a51ea0a33')")
  }

  public override fun b(connection: l1.a_2) {
    // Drops only tb_collage_maker; room_master_table stays.
    j0.a_2.n(connection, "DROP TABLE IF EXISTS `tb_collage_maker`")
  }

  public override fun c(connection: l1.a_2) {
  }

  public override fun d(connection: l1.a_2) {
    database.m(connection)
  }

  public override fun e(connection: l1.a_2) {
  }

  public override fun f(connection: l1.a_2) {
    f_2.m(connection)
  }

  public override fun g(connection: l1.a_2): Q_2.a_2 {
    // Types and the true/false flags mirror the CREATE statement: originalPath, lacking NOT NULL,
    // is the only false; the 1 on id alone lines up with its PRIMARY KEY.
    val _columnsTbCollageMaker: MutableMap<String, o_2.a_2> = mutableMapOf()
    _columnsTbCollageMaker.put("id", o_2.a_2("id", "INTEGER", true, 1, null, 1))
    _columnsTbCollageMaker.put("name", o_2.a_2("name", "TEXT", true, 0, null, 1))
    _columnsTbCollageMaker.put("imgUrl", o_2.a_2("imgUrl", "TEXT", true, 0, null, 1))
    _columnsTbCollageMaker.put("type", o_2.a_2("type", "TEXT", true, 0, null, 1))
    _columnsTbCollageMaker.put("favorite", o_2.a_2("favorite", "INTEGER", true, 0, null, 1))
    _columnsTbCollageMaker.put("savedTime", o_2.a_2("savedTime", "INTEGER", true, 0, null, 1))
    _columnsTbCollageMaker.put("originalPath", o_2.a_2("originalPath", "TEXT", false, 0, null, 1))
    // Empty sets: the table declares no foreign keys or indices, so the existing table must have
    // none either.
    val _foreignKeysTbCollageMaker: MutableSet<o_2.c_2> = mutableSetOf()
    val _indicesTbCollageMaker: MutableSet<o_2.d_2> = mutableSetOf()
    val _infoTbCollageMaker: o_2 = o_2("tb_collage_maker", _columnsTbCollageMaker, _foreignKeysTbCollageMaker, _indicesTbCollageMaker)
    val _existingTbCollageMaker: o_2 = o_2.b_2.a(connection, "tb_collage_maker")
    // Any difference fails, with expected and found both in the message.
    if (!_infoTbCollageMaker.equals(_existingTbCollageMaker)) {
      return Q_2.a_2(false, "tb_collage_maker(com.brilavo.superzoomcamera.data_source.data_store.entity.CollageMakerConfig).\n Expected:\n" + _infoTbCollageMaker + "\n Found:\n" + _existingTbCollageMaker)
    }
    return Q_2.a_2(true, null)
  }
}
