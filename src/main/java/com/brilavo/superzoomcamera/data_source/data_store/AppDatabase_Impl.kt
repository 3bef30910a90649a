/*
 * Concrete database that Room's builder instantiates for AppDatabase by its _Impl name. It wires
 * in the open delegate, watches the single tb_collage_maker table for invalidation and hands out
 * one dao, created on the first dao() call.
 */
package com.brilavo.superzoomcamera.data_source.data_store

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import app.factory.AppDatabaseOpenDelegate
import com.brilavo.superzoomcamera.data_source.data_store.dao.PageDao
import database.RoomDatabaseHolder
import kotlin.reflect.KClass

/** What Room's annotation processor generates for [AppDatabase]: its open delegate, tracker and dao. */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Lazy, so the dao is built on first use and the same object is returned on every later call.
     */
    private val _dao: Lazy<PageDao> = lazy { RoomDatabaseHolder(this) }

    override fun createOpenDelegate(): RoomOpenDelegateMarker = AppDatabaseOpenDelegate(this)

    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "tb_collage_maker")

    override fun clearAllTables() {
        // Empties the only table the tracker watches.
        performClear(false, "tb_collage_maker")
    }

    /**
     * The dao needs no type converters.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mapOf(PageDao::class to emptyList())

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = emptySet()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        emptyList()

    override fun dao(): PageDao = _dao.value

    /** Starts the invalidation tracker on an opened connection (the open delegate's onOpen). */
    fun m(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
    }
}
