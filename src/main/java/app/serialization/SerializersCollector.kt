/*
 * Abstract registry that takes in SerializersModule contents and answers lookups for contextual
 * serializers by class and type-argument serializers, and for polymorphic serializers by base
 * class plus a value or a serialized class name.
 */
package app.serialization

import kotlinx.serialization.modules.SerializersModule as SerializerModule
import kotlin.reflect.KClass as ClassRef
import kotlinx.serialization.KSerializer as Serializer

sealed class SerializersCollector {
    abstract fun isEmpty(): Boolean

    abstract fun registerModule(module: SerializerModule)

    abstract fun getContextualSerializer(
      kClass: ClassRef<*>,
      typeArgumentsSerializers: List<Serializer<*>>
    ): Serializer<*>?

    abstract fun findPolymorphicDefaultSerializer(
      baseClass: ClassRef<*>,
      value: Any
    ): Serializer<Any>?

    abstract fun findPolymorphicSerializer(
      serializedClassName: String,
      baseClass: ClassRef<*>
    ): Serializer<Any>?
}
