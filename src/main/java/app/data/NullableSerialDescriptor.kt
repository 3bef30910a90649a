/*
 * Wraps another descriptor and marks it as nullable. The name and the name set are computed once
 * at construction, c always reports true, and every other query is passed to original.
 */
package app.data

import B9.m_2
import B9.z0

/**
 * Wraps a descriptor so that it reports itself as nullable; every other query goes to [original].
 */
class NullableSerialDescriptor(val original: z9.p_2) : z9.p_2, m_2 {
    /**
     * The name gets a trailing "?", so "Point" becomes "Point?".
     */
    val serialName: String = original.a() + "?"

    /**
     * Computed once at construction, so later calls to b return this cached set.
     */
    val cachedNames: Set<String> = z0.b(original)

    override fun a(): String = serialName

    override fun b(): Set<String> = cachedNames

    override fun c(): Boolean = true

    override fun d(name: String): Int = original.d(name)

    override fun e(): z9.w_2 = original.e()

    override fun f(): Int = original.f()

    override fun g(index: Int): String {
        return original.g(index)
    }

    override fun h(index: Int): List<Annotation> {
        return original.h(index)
    }

    override fun i(index: Int): z9.p_2 {
        return original.i(index)
    }

    override val annotations: List<Annotation>
        get() = original.annotations

    override val isInline: Boolean
        get() = original.isInline

    override fun j(index: Int): Boolean {
        return original.j(index)
    }

    /**
     * Two wrappers are equal exactly when their wrapped descriptors are equal. A wrapper never
     * equals an unwrapped descriptor.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false

        if (original != other.original) return false

        return true
    }

    override fun hashCode(): Int {
        // Multiplying by 31 keeps the hash consistent with equals while separating it from the
        // wrapped descriptor's own hash.
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }
}
