package app.di.scope

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools.getClassName as typeName
import org.koin.core.instance.ResolutionContext as InstanceContext
import org.koin.core.instance.InstanceFactory
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass
import java.util.concurrent.ConcurrentHashMap

internal class ScopeResolver(
    val koin: Koin,
) {
    val instanceFactories = ConcurrentHashMap<String, InstanceFactory<*>>()
    val scopes = ConcurrentHashMap<Any, Any>()

    /**
     * Resolve instance
     */
    fun resolveInstance(
        qualifier: Qualifier?,
        clazz: KClass<*>,
        scopeQualifier: Qualifier,
        parameters: InstanceContext,
    ): Any? {
        // The qualifier segment is empty when qualifier is null, so a lookup for class app.Foo
        // with no qualifier uses a key shaped like "app.Foo::" followed by the scope qualifier's
        // text.
        val definitionKey = "${typeName(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"
        val factory = instanceFactories[definitionKey]
        // Returns null when no factory is registered for the key; no exception is thrown here.
        return factory?.get(parameters)
    }
}
