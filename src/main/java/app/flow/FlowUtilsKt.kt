package app.flow

import B9.O0_2
import B9.b0_2
import B9.s0_2
import kotlinx.serialization.KSerializer

internal fun KSerializer<Any?>.wrapWithDefault() = b0_2(O0_2.a, this)

internal fun KSerializer<Any?>.ensureSafe(): KSerializer<Any?> {
    // Serializers whose descriptor already accepts null are returned unchanged.
    return if (descriptor.isNullable) this else s0_2(this)
}
