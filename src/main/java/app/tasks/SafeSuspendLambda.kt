package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

// Runs the block and passes its result, failure or cancellation on to the completer.
suspend fun safeSuspendLambda(scope: CoroutineScope, block: suspend CoroutineScope.() -> Any?, completer: CallbackToFutureAdapter.Completer<Any?>) {
    try {
        completer.set(scope.block())
    } catch (e: CancellationException) {
        completer.setCancelled()

    } catch (e: Throwable) {
        completer.setException(e);
    }
}
