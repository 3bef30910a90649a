package app.factory

import H.f_2
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase_Impl
import d1.Q_2
import i1.o_2

/**
 * Version 1; the first hash is the one written into room_master_table below.
 */
class CameraDatabaseOpenDelegate(private val database: CameraDatabase_Impl) : Q_2(1, "cb5247130e2cddc61df5375cec3396ef", "cd779e28b1fa57e5a3a359d8a5b1a910") {
  public override fun a(connection: l1.a_2) {
    // Columns here must match the map built in g, or g reports a mismatch.
    j0.a_2.n(connection, "CREATE TABLE IF NOT EXISTS `tb_camera` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imgUrl` TEXT NOT NULL, `type` TEXT NOT NULL, `favorite` INTEGER NOT NULL, `savedTime` INTEGER NOT NULL)")
    j0.a_2.n(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps one row at id 42 even if this runs again.
    j0.a_2.n(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb5247130e2cddc61df5375cec3396ef')")
  }

  public override fun b(connection: l1.a_2) {
    // Drops only tb_camera; room_master_table stays.
    j0.a_2.n(connection, "DROP TABLE IF EXISTS `tb_camera`")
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
    val _columnsTbCamera: MutableMap<String, o_2.a_2> = mutableMapOf()
    // Every column is true here, matching NOT NULL on all five; only id has the 1 for PRIMARY KEY.
    _columnsTbCamera.put("id", o_2.a_2("id", "INTEGER", true, 1, null, 1))
    _columnsTbCamera.put("imgUrl", o_2.a_2("imgUrl", "TEXT", true, 0, null, 1))
    _columnsTbCamera.put("type", o_2.a_2("type", "TEXT", true, 0, null, 1))
    _columnsTbCamera.put("favorite", o_2.a_2("favorite", "INTEGER", true, 0, null, 1))
    _columnsTbCamera.put("savedTime", o_2.a_2("savedTime", "INTEGER", true, 0, null, 1))
    val _foreignKeysTbCamera: MutableSet<o_2.c_2> = mutableSetOf()
    val _indicesTbCamera: MutableSet<o_2.d_2> = mutableSetOf()
    val _infoTbCamera: o_2 = o_2("tb_camera", _columnsTbCamera, _foreignKeysTbCamera, _indicesTbCamera)
    val _existingTbCamera: o_2 = o_2.b_2.a(connection, "tb_camera")
    // Any difference, including an extra index or foreign key, fails with both descriptions.
    if (!_infoTbCamera.equals(_existingTbCamera)) {
      return Q_2.a_2(false, "tb_camera(com.brilavo.superzoomcamera.data_source.data_store.entity.CameraConfig).\n Expected:\n" + _infoTbCamera + "\n Found:\n" + _existingTbCamera)
    }
    return Q_2.a_2(true, null)
  }
}
