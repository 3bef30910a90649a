/*
 * Builds the shared log tag with WorkManager's Logger.tagWithPrefix, passing
 * WorkForegroundRunnable.
 */
package app.worker

import androidx.work.Logger as LoggerManager

val TAG = LoggerManager.tagWithPrefix("WorkForegroundRunnable")
