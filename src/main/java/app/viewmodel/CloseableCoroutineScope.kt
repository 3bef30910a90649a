package app.viewmodel

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * A [CoroutineScope] that is also [AutoCloseable].
 * Cancels the wrapped [coroutineContext] when [close] is called.
 */
class CloseableCoroutineScope(
  override val coroutineContext: CoroutineContext
): AutoCloseable, CoroutineScope {
  /**
   * Shares that scope's context, so closing this also cancels that scope's Job.
   */
  constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)

  override fun close() {
    // A context without a Job is left unchanged.
    coroutineContext.cancel()
  }
}
