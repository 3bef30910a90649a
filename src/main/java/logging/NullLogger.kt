/*
 * A Logger that drops every message, because write does nothing.
 */
package logging

import org.koin.core.logger.Level as LogLevel

class NullLogger : Logger(LogLevel.NONE) {
    override fun write(messageLevel: LogLevel, msg: String) {
        // ignore
    }
}
