/*
 * Builds the root scope as soon as a registry is constructed and records it in two thread-safe
 * collections: its qualifier in scopeIds and the scope itself in scopes, keyed by scope id. Any
 * lookup of "_root_" therefore succeeds immediately after construction.
 */
package app.di.scope

import org.koin.core.Koin
import org.koin.core.scope.Scope
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class ScopeRegistry(
    val koin: Koin,
) {
    /**
     * Set view over a ConcurrentHashMap, so concurrent adds are allowed and adding an existing
     * qualifier leaves the set unchanged.
     */
    val scopeIds: MutableSet<Qualifier> = Collections.newSetFromMap(ConcurrentHashMap())
    val scopes: ConcurrentHashMap<String, Scope> = ConcurrentHashMap()
    val rootScope: Scope

    companion object {
        @JvmField
        val ROOT_QUALIFIER: StringQualifier = StringQualifier("_root_")
    }

    init {
        // create root scope
        rootScope =
            Scope(
                ROOT_QUALIFIER,
                "_root_",
                true,
                _koin = koin,
            )
        scopeIds.add(rootScope.scopeQualifier)
        scopes[rootScope.id] = rootScope
    }
}
