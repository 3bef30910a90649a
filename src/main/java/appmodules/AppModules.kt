package appmodules

import app.filter.presets.FilterPresetsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import viewmodel.CameraViewModel

/** The camera screens' definitions. */
val cameraModule = module {
    viewModel { CameraViewModel(androidApplication(), get()) }
    viewModel { FilterPresetsViewModel() }
}

/** Definitions shared by the other screens. */
val extraModule = module {
}
