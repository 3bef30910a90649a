// Left out of the build (see README): the parts of LambdaDispatcher.kt that copy library internals no public API
// offers, or SDK internals no registry serves; kept here as the first commit had them (its line numbers).
// Also app cases that nothing creates and whose classes, members or views exist nowhere in the project (README).
// ---- LambdaDispatcher.kt lines 3-3
import B9.y0_2
// ---- LambdaDispatcher.kt lines 7-7
import entries.ListEntry
// ---- LambdaDispatcher.kt lines 8-8
import kotlin.coroutines.CoroutineContext
// ---- LambdaDispatcher.kt lines 13-14
import tools.ToolItem
import tools.ToolOptionItem
// ---- LambdaDispatcher.kt lines 22-33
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
// ---- LambdaDispatcher.kt lines 49-49
        7 -> ra.a_2.a(p1 as KClass<*>)
// ---- LambdaDispatcher.kt lines 58-60
        10 -> (null as CoroutineDispatcher.Key?)!!.a(p1 as CoroutineContext.Element)
        11 -> (null as ExecutorCoroutineDispatcher.Key?)!!.a(p1 as CoroutineContext.Element)
        12 -> DebugProbesImpl.b(p1 as DebugProbesImpl.CoroutineOwner<*>)
