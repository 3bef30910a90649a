/*
 * Supplies a serializer either as a fixed instance or by building one from the serializers of a
 * type's arguments.
 */
package app.serialization

import kotlinx.serialization.KSerializer as Serializer

sealed class SerializerSource {
    abstract fun getSerializer(typeArgumentsSerializers: List<Serializer<Any?>>): Serializer<Any?>

    /**
     * Ignores the argument list; equality and hash follow the wrapped serializer.
     */
    class DirectSerializer(val serializer: Serializer<Any?>) : SerializerSource() {
        override fun getSerializer(typeArgumentsSerializers: List<Serializer<Any?>>): Serializer<Any?> =
            serializer

        override fun equals(other: Any?): Boolean =
            other is DirectSerializer && other.serializer == serializer

        override fun hashCode(): Int = serializer.hashCode()
    }

    /**
     * Has no equals override, so two instances are equal only when they are the same object.
     */
    class ProviderSerializer(
        val provider: Function1<List<Serializer<Any?>>, Serializer<Any?>>
    ) : SerializerSource() {
        override fun getSerializer(typeArgumentsSerializers: List<Serializer<Any?>>): Serializer<Any?> =
            provider(typeArgumentsSerializers)
    }
}
