// Left out of the build (see README): the parts of ActionDispatcher.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// ---- ActionDispatcher.kt lines 24-25
import java.lang.ref.WeakReference
import java.util.concurrent.CompletableFuture
// ---- ActionDispatcher.kt lines 27-32
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import m1.b_2
import m1.g_2
// ---- ActionDispatcher.kt lines 153-182
                    }
                }
            }
        8 -> (owner as ContentValues).let { introspectable ->
                (payload as Array<Any?>).let { constructorArgs ->
                    (value as b_2).let { st ->
                        st.f0(introspectable, constructorArgs)
                    }
                }
            }
        // The loop starts at 1, so slot 0 of factory.c is never bound. The same index picks the
        // array entry and the bind position. Codes other than 1..5 are skipped, and codes 3 and 4
        // throw on a null entry in f or g. creatorBlock runs only after every slot is bound.
        9 -> (owner as h1.f_2.b_2).let { factory ->
                (payload as Function1<g_2, *>).let { creatorBlock ->
                    (value as b_2).let { st ->
                        st.F(factory.a).let { builder ->
                            val nativeSize = factory.c.size
                            // bind each argument by its recorded type code
                            for (index in 1 until nativeSize) {
                                when (factory.c[index]) {
                                    1 -> builder.a(index, factory.d[index])
                                    2 -> builder.i(index, factory.e[index])
                                    3 -> builder.f(index, factory.f[index]!!)
                                    4 -> builder.b(index, factory.g[index]!!)
                                    5 -> builder.c(index)
                                }
                            }
                            creatorBlock.invoke(builder)
                        }
// ---- ActionDispatcher.kt lines 227-252
        11 -> (owner as HandlerContext).let { self ->
                (payload as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`).let { queue ->
                    (value as Throwable?).let {
                        // value is forwarded as is, and the nullable cast lets a null Throwable
                        // through.
                        HandlerContext.g(
                            self,
                            queue,
                            value
                        )
                    }
                }
            }
        12 -> (owner as CompletableFuture<*>).let { self ->
                (payload as Deferred<*>).let { queue ->
                    (value as Throwable?).let {
                        // value is forwarded as is, and the nullable cast lets a null Throwable
                        // through.
                        FutureKt.b(
                            self,
                            queue,
                            value
                        )
                    }
                }
            }
// ---- ActionDispatcher.kt lines 266-276
        14 -> (owner as PreferenceStore).let { self ->
                (payload as String).let { self1 ->
                    (value as E0.c_2).let { preferences ->
                        preferences.e(PreferenceStore.VALUE_KEY, self1)
                        // The value is written first, so onValueStored sees preferences already
                        // holding it. This branch returns null rather than Unit.
                        self.onValueStored(preferences, self1)
                        null
                    }
                }
            }
