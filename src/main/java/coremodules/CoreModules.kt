/*
 * Koin modules that tell the container how to build the app's shared repository and its screen
 * objects. A module must be loaded into Koin before anything it declares can be injected.
 */
package coremodules

import media.MediaRepository
import app.viewmodel.FilterDataViewModel
import editor.toolbar.FontViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import remoteconfig.data.BrushViewModel
import remoteconfig.data.EditorViewModel
import remoteconfig.data.StickerViewModel
import viewmodel.RemoteConfigRepository

/** The remote data repositories. */
val apiRepositoryModule = module {
    // single keeps one instance for the whole container.
    single { RemoteConfigRepository(androidContext()) }
}

/** The screens' view models. */
val viewModelModule = module {
    // get() resolves the second constructor argument by type from the loaded modules.
    viewModel { MediaRepository(androidContext(), get()) }
    viewModel { EditorViewModel(androidContext()) }
    viewModel { FontViewModel() }
    factory { BrushViewModel() }
    factory { StickerViewModel() }
    factory { FilterDataViewModel() }
}
