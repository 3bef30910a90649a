/*
 * Waits for the controller's timeout, logs that neither network callback arrived, then offers a
 * not-met event to the channel without suspending, so a full or closed channel drops it.
 */
package app.dispatch

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.delay
import work.Logger

internal suspend fun ProducerScope<ConstraintEvent>.awaitConstraintTimeout(
  controller: NetworkRequestConstraintController,
) {
  delay(controller.timeout)
  Logger.get().debug(
    ConstraintsLogging.TAG,
    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost " +
        "callback, sending `ConstraintsNotMet` after ${controller.timeout} ms"
  )
  trySend(ConstraintEvent.NotMet(7))
}
