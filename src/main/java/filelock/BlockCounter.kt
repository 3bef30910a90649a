/*
 * Counts outstanding blocks under the instance's monitor: block increments the count and returns
 * true only while closed is false, and unblockInt decrements the count.
 */
package filelock

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

// closeAction is accepted but never stored or invoked
class BlockCounter(
    closeAction: () -> Unit
) {

    val blockCount: AtomicInteger = AtomicInteger(0)
    val closed: AtomicBoolean = AtomicBoolean(false)

    fun block(): Boolean {
        synchronized(this) {
            if (!closed.get()) {
                blockCount.incrementAndGet()
                return true
            } else {
                return false
            }
        }
    }

    fun unblockInt() {
        synchronized(this) {
            blockCount.decrementAndGet()
            // The decrement runs before the check, so an extra unblock leaves the count at -1 when
            // it throws.
            if (blockCount.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

}
