/*
 * Concrete database that Room's builder instantiates for CameraDatabase by its _Impl name. It
 * supplies the open delegate, an invalidation tracker over the single tb_camera table and one
 * camera dao, which is created on the first dao() call.
 */
package com.brilavo.superzoomcamera.data_source.data_store

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.factory.CameraDatabaseOpenDelegate
import com.brilavo.superzoomcamera.data_source.data_store.dao.CameraConfigDao
import database.CameraDatabaseHolder
import kotlin.reflect.KClass

/** What Room's annotation processor generates for [CameraDatabase]: its open delegate, tracker and dao. */
class CameraDatabase_Impl : CameraDatabase() {
    /**
     * Lazy, so the dao is created on first use and reused afterwards.
     */
    private val _dao: Lazy<CameraConfigDao> = lazy { CameraDatabaseHolder(this) }

    override fun createOpenDelegate(): RoomOpenDelegateMarker = CameraDatabaseOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "tb_camera")

    override fun clearAllTables() {
        // Clears every row of the one table this database has.
        performClear(false, "tb_camera")
    }

    /**
     * The camera dao requires no type converters.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(CameraConfigDao::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    override fun dao(): CameraConfigDao = _dao.value

    /** Starts the invalidation tracker on an opened connection (the open delegate's onOpen). */
    fun m(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}
