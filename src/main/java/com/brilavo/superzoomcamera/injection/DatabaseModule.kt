package com.brilavo.superzoomcamera.injection

import org.koin.core.module.Module
import org.koin.dsl.module

/** The Room database and its dao. */
fun getDatabaseModule(): Module = module {
}
