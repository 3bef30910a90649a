// Left out of the build (see README): the parts of ItemBinding.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- ItemBinding.kt lines 5-5
import android.net.ConnectivityManager
// ---- ItemBinding.kt lines 38-40
import java.io.IOException
import java.util.Locale
import java.util.UUID
// ---- ItemBinding.kt lines 126-240
            0 -> {
                val source = arg1 as J_2
                val name = arg2 as String
                // Returns source.b when it is set. Otherwise a new H_2 is built on every call,
                // because nothing here stores it back.
                return source.b ?: run {
                    val values = source.a
                    val helper = H_2(name, values.size)
                    val seen = helper

                    values.forEach { value ->
                        helper.k(value.name, false)
                    }
                    seen
                }
            }

            1 -> {
                val name = arg2 as String
                val holder = arg1 as u0_2
                return j0.b_2.d(
                    name,
                    z9.A_2.a,
                    arrayOf<z9.p_2>(),
                    t0_2(holder, 0)
                )
            }

            2 -> {
                val descriptor = arg1 as z9.p_2
                val config = arg2 as C9.b_2
                val result = LinkedHashMap<String, Int>()
                // Lower-casing applies only when config.a.m is set and the descriptor's e() equals
                // z9.v_2.a.
                val lowerCase = config.a.m && descriptor.e() == z9.v_2.a
                D9.u_2.d(config, descriptor)
                val count = descriptor.f()
                for (elementIndex in 0 until count) {
                    val annotations = descriptor.h(elementIndex)
                    val matching = ArrayList<Any?>()

                    annotations.forEach { element ->
                        if (element is C9.t_2) {
                            matching.add(element)
                        }
                    }
                    // An element with two or more C9.t_2 annotations is treated as having none.
                    val nameAnnotation = (if (matching.size == 1) matching[0] else null) as C9.t_2?
                    if (nameAnnotation != null) {
                        val aliases = nameAnnotation.names()
                        if (aliases != null) {
                            aliases.forEach { alias0 ->
                                var alias = alias0
                                if (lowerCase) {
                                    // Locale.ROOT keeps casing independent of the device locale,
                                    // so a Turkish locale does not change what "I" becomes.
                                    alias = alias.lowercase(Locale.ROOT)
                                }
                                D9.u_2.a(result, descriptor, alias, elementIndex)
                            }
                        }
                    }
                    // The element's own name is added only in lower-case mode. Otherwise only
                    // aliases land in the map.
                    val lowered = if (lowerCase) descriptor.g(elementIndex).lowercase(Locale.ROOT) else null
                    if (lowered != null) {
                        D9.u_2.a(result, descriptor, lowered, elementIndex)
                    }
                }
                // An empty result returns the shared empty map rather than the mutable one.
                return if (result.isEmpty()) emptyMap<String, Int>() else result
            }

            3 -> {
                val callback = arg1 as F1.f_2
                val connectivityManager = arg2 as ConnectivityManager
                synchronized(F1.n_2.b) {
                    val callbacks = F1.n_2.c
                    // Only the removal that empties the set unregisters the shared callback and
                    // resets F1.n_2.d and F1.n_2.e.
                    callbacks.remove(callback)
                    if (callbacks.isEmpty()) {
                        B1.z_2.e().a(F1.u_2.a, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(F1.n_2.a)
                        F1.n_2.d = null
                        F1.n_2.e = false
                    }
                }
                return Unit
            }

            4 -> {
                val owner = arg1 as G1.c_2
                val listener = arg2 as G1.a_2
                val registry: H1.h_2 = owner.a
                synchronized(registry.c) {
                    // registry.d() runs only when this removal emptied the set. Removing an absent
                    // listener does nothing.
                    if (registry.d.remove(listener) && registry.d.isEmpty()) {
                        registry.d()
                    }
                }
                return Unit
            }

            5 -> {
                val manager = arg1 as C1.Y_2
                val id = arg2 as UUID
                val database = manager.d
                val runnable = C1.q_2(8, manager, id)
                database.o(LambdaFactory(runnable, 16))
                C1.w_2.b(manager.c, manager.d, manager.f)
                return Unit
            }

// ---- ItemBinding.kt lines 359-378
            10 -> {
                val connection = arg1 as N9.o_2
                val stream = arg2 as N9.s_2

                try {
                    // A listener failure is logged and the stream is closed with PROTOCOL_ERROR.
                    // An IOException from closing is dropped.
                    connection.b.b(stream)
                } catch (e: IOException) {
                    okhttp3.internal.platform.c_2.b.e("Http2Connection.Listener failure for " + connection.d, 4, e)
                    try {
                        stream.c(N9.c_2.PROTOCOL_ERROR, e)
                        return Unit
                    } catch (ignored: IOException) {
                        return Unit
                    }
                }
                return Unit
            }

// ---- ItemBinding.kt lines 381-388
            }

            12 -> {
                val connection = arg1 as N9.o_2
                val settingsRef = arg2 as kotlin.jvm.internal.Ref.ObjectRef<N9.y_2>
                // Receives the merged settings built in applySettings, not the incoming ones.
                connection.b.a(connection, settingsRef.element)
                return Unit
