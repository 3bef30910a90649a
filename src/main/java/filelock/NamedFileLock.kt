/*
 * Shares one ReentrantLock per filename across all instances through a map guarded by the
 * companion; create adds a LockFile.
 */
package filelock

import java.util.concurrent.locks.ReentrantLock

class NamedFileLock(filename: String, create: Boolean) {

    companion object {
        val locksByFile = mutableMapOf<String, ReentrantLock>()
    }

    val lock = synchronized(NamedFileLock) {
        locksByFile.getOrPut(filename) { ReentrantLock() }
    }

    val fileLock: LockFile? = if (create) LockFile(filename) else null
}
