package app.di.scope

import app.di.Koin
import app.di.ext.typeName
import app.di.instance.InstanceContext
import app.di.instance.InstanceFactory
import app.di.qualifier.Qualifier
import app.reflect.ClassReference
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
        clazz: ClassReference,
        scopeQualifier: Qualifier,
        parameters: InstanceContext?,
    ): Any? {
        // With type Foo, no qualifier and scope qualifier S, the key is "Foo::S". Registration
        // must build keys in exactly this form.
        val definitionKey = "${typeName(clazz)}:${qualifier?.value ?: ""}:$scopeQualifier"
        val factory = instanceFactories[definitionKey]
        // An unregistered key returns null instead of throwing.
        return factory?.get(parameters)
    }
}
