/*
 * Registers with Koin one shared instance each of AppDatabase, CameraDatabase and the dao each one
 * returns, all created from the application context on first request. The !! turns a null
 * getInstance result into a NullPointerException at that first resolution.
 */
package com.brilavo.superzoomcamera.injection

import com.brilavo.superzoomcamera.data_source.data_store.AppDatabase
import com.brilavo.superzoomcamera.data_source.data_store.CameraDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/** The Room database and its dao. */
fun getDatabaseModule(): Module = module {
    single { AppDatabase.getInstance(androidContext())!! }
    single { get<AppDatabase>().dao() }
    single { CameraDatabase.getInstance(androidContext())!! }
    single { get<CameraDatabase>().dao() }
}
