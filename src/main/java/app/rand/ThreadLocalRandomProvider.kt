/*
 * Gives each thread its own Random, kept in a thread-local holder.
 */
package app.rand

import app.common.InitialValueThreadLocal
import java.util.Random

class ThreadLocalRandomProvider : RandomProvider() {
    @JvmField
    val randomHolder = InitialValueThreadLocal(6)

    override fun random(): Random = randomHolder.get() as Random
}
