package coremodules

import media.MediaRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The remote data repositories. */
val apiRepositoryModule = module {
}

/** The screens' view models. */
val viewModelModule = module {
    viewModel { MediaRepository(androidContext(), get()) }
}
