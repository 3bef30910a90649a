package ui

import B9.y0_2
import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import entries.ListEntry
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.debug.internal.DebugProbesImpl
import tools.ToolItem
import tools.ToolOptionItem

// Several one-argument lambdas merged into one class; kind selects the body
class LambdaDispatcher(private val kind: Int) : (Any?) -> Any? {
    /**
     * kind is fixed at construction; any value not listed falls to else, which expects z9.a_2.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as ListEntry
            Unit
        }
        1 -> {
            p1 as ToolItem
            Unit
        }
        2 -> {
            p1 as ToolOptionItem
            Unit
        }
        3 -> (p1 as l1.c_2).d0()
        4 -> {
            val statement = p1 as l1.c_2
            // Steps through every row, keeping column 0; duplicate values collapse in the set.
            buildSet {
                while (statement.d0()) {
                    // toInt keeps the low 32 bits, so values above Int.MAX_VALUE wrap.
                    add(statement.getLong(0).toInt())
                }
            }
        }
        // Gives two uppercase hex digits, zero-padded: byte 10 gives 0A and byte -1 gives FF.
        5 -> "%02X".format(p1 as Byte)
        // Only the night bits of uiMode are kept; true only when they equal UI_MODE_NIGHT_YES.
        6 -> (p1 as Resources).configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        7 -> ra.a_2.a(p1 as KClass<*>)
        8 -> {
            p1 as m1.b_2
            null
        }
        9 -> {
            (p1 as m1.h_2).execute()
            Unit
        }
        10 -> (null as CoroutineDispatcher.Key?)!!.a(p1 as CoroutineContext.Element)
        11 -> (null as ExecutorCoroutineDispatcher.Key?)!!.a(p1 as CoroutineContext.Element)
        12 -> DebugProbesImpl.b(p1 as DebugProbesImpl.CoroutineOwner<*>)
        13, 14 -> {
            p1 as String
            Unit
        }
        15 -> Unit.also { Log.d("BaseCameraManager", "Orientation changed: " + (p1 as Int?)) }
        16 -> Unit.also { Log.d("BaseCameraManager", "Orientation changed: " + (p1 as Int?)) }
        17 -> p1 == null
        18 -> {
            p1 as Int
            Unit
        }
        19 -> {
            p1 as Float
            Unit
        }
        20 -> {
            val kClass = p1 as KClass<*>
            // j0.a_2.F is tried first; x9.f_2 is used only when y0_2.c accepts the class.
            j0.a_2.F(kClass) ?: if (y0_2.c(kClass)) x9.f_2(kClass) else null
        }
        21 -> {
            val kClass = p1 as KClass<*>
            val serializer = j0.a_2.F(kClass) ?: if (y0_2.c(kClass)) x9.f_2(kClass) else null
            // A found serializer is passed on to y9.a_2.b; otherwise the result is null.
            if (serializer != null) y9.a_2.b(serializer) else null
        }
        22 -> {
            p1 as Float
            Unit
        }
        else -> {
            p1 as z9.a_2
            Unit
        }
    }
}
