package app.serialization

import modules.SerializerModule
import reflection.ClassRef
import serializer.Serializer

/**
 * Lookup methods may return null, so callers need a fallback when nothing registered matches.
 */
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
