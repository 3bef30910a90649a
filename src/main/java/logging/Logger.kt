/*
 * log calls write only when the message level is at or above this logger's level, in enum order,
 * and subclasses supply write.
 */
package logging

import org.koin.core.logger.Level as LogLevel

abstract class Logger(val level: LogLevel = LogLevel.INFO) {
    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }

    fun log(messageLevel: LogLevel, msg: String) {
        if (level <= messageLevel) {
            write(messageLevel, msg)
        }
    }

    abstract fun write(messageLevel: LogLevel, msg: String)
}
