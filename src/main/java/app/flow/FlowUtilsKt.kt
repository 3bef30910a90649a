/*
 * Serializer helpers. One uses the serializer as the value side of a String-keyed map serializer.
 * The other returns the serializer as is if it is already nullable, or else its nullable form.
 */
package app.flow

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

internal fun KSerializer<Any?>.wrapWithDefault() = MapSerializer(String.serializer(), this)

internal fun KSerializer<Any?>.ensureSafe(): KSerializer<Any?> {
    return if (descriptor.isNullable) this else (this as KSerializer<Any>).nullable
}
