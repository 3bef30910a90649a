package appmodules

import org.koin.dsl.module

/** The camera screens' definitions. */
val cameraModule = module {
}

/** Definitions shared by the other screens. */
val extraModule = module {
}
