package coremodules

import org.koin.dsl.module

/** The remote data repositories. */
val apiRepositoryModule = module {
}

/** The screens' view models. */
val viewModelModule = module {
}
