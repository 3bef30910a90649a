/*
 * Locks filename plus ".lck" with an exclusive FileChannel lock, creating parent directories
 * first; acquire does nothing while a channel is held, and on failure it closes the channel and
 * rethrows.
 */
package filelock

import java.io.File
import java.io.FileOutputStream
import java.nio.channels.FileChannel

class LockFile(filename: String) {

    val path = "$filename.lck"
    var channel: FileChannel? = null

    fun acquire() {
        if (channel == null) {
            try {
                val file = File(path)
                file.parentFile?.mkdirs()
                channel = FileOutputStream(file).channel
                channel?.lock()
            } catch (e: Throwable) {
                channel?.close()
                channel = null
                throw IllegalStateException("Unable to lock file: '$path'.", e)
            }
        }
    }
}
