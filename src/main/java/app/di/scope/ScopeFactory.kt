package app.di.scope

import app.di.Koin
import java.util.concurrent.ConcurrentHashMap

internal class ScopeFactory(
    _koin: Koin,
) {
    init {
        ConcurrentHashMap<Any, Any>()
    }
}
