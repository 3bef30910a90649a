/*
 * Exposes a process-wide default RandomProvider through the companion object, which is itself a
 * Serializable RandomSource. Serialization goes through SerializedProxy via writeReplace, and
 * readObject rejects any direct stream data.
 */
package app.rand

import app.platform.ApiVersion
import app.rand.platform.PlatformRandomProvider
import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

abstract class RandomSource {
    companion object : RandomSource(), Serializable {
        // Below API level 34 a thread-local provider is used.
        @JvmField
        val defaultRandom: RandomProvider =
            run {
                val sdkVersion = ApiVersion.sdkInt
                // A null sdkInt also selects PlatformRandomProvider; for example 33 gives the
                // thread-local provider and 34 does not.
                if (sdkVersion != null && sdkVersion < 34) ThreadLocalRandomProvider() else PlatformRandomProvider()
            }

        private fun readObject(stream: ObjectInputStream): Unit =
            throw InvalidObjectException("Deserialization is supported via proxy only")

        private fun writeReplace(): Any = SerializedProxy
    }
}
