/*
 * Suspends until a listenable future finishes and returns its value. If the future is already
 * done, the value is read directly; otherwise the coroutine resumes from a completion listener.
 */
package app.work

import app.futures.ListenerFuture
import app.tasks.BackgroundWorker
import app.tasks.DirectExecutor
import app.tasks.TaskLogger
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

val TAG = TaskLogger.tagWithPrefix("WorkerWrapper")

suspend fun <V> awaitFuture(future: ListenerFuture<V>, worker: BackgroundWorker): V {
    try {
        if (future.isDone) {
            // Keep retrying get() on interruption and restore the interrupt flag afterwards.
            var interrupted = false
            while (true) {
                val result: V
                try {
                    result = future.get()
                } catch (_: InterruptedException) {
                    interrupted = true
                    continue
                } catch (e: Throwable) {
                    if (interrupted) Thread.currentThread().interrupt()
                    throw e
                }
                if (interrupted) Thread.currentThread().interrupt()
                return result
            }
        }
    } catch (e: ExecutionException) {
        // A failed get() is rethrown by the inner catch and lands here, so callers see the
        // original cause instead of the ExecutionException wrapper.
        throw e.cause!!
    }

    return suspendCancellableCoroutine { cont ->
        future.addListener(FutureListener(future, cont), DirectExecutor)
        cont.invokeOnCancellation(CancelHandler(worker, future))
    }
}
