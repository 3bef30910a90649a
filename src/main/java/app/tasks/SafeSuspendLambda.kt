package app.tasks

import futures.ResultCompleter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

// Runs the block and passes its result, failure or cancellation on to the completer.
suspend fun safeSuspendLambda(scope: CoroutineScope, block: suspend CoroutineScope.() -> Any?, completer: ResultCompleter) {
    try {
        completer.set(scope.block())
    } catch (e: CancellationException) {
        completer.attemptedSetting = true
        val future = completer.future
        if (future != null && future.delegate.cancel(true)) {
            completer.tag = null
            completer.future = null
            completer.cancellationFuture = null
        }

    } catch (e: Throwable) {
        completer.setException(e);
    }
}
