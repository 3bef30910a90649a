/*
 * Takes a Koin container at construction and creates an empty concurrent map during init.
 */
package app.di.scope

import org.koin.core.Koin
import java.util.concurrent.ConcurrentHashMap

internal class ScopeFactory(
    _koin: Koin,
) {
    init {
        ConcurrentHashMap<Any, Any>()
    }
}
