/*
 * Tracks AutoCloseables in a keyed map guarded by lock and in an unkeyed set filled by the
 * constructors. addCloseable closes the incoming object at once if closed is set. Otherwise it
 * stores the object under its key and closes any object it replaced, outside the lock.
 */
package app.viewmodel

import R.LruMap
import kotlinx.coroutines.CoroutineScope

class ViewModelCloseables {
  /**
   * Volatile, so the unlocked check in addCloseable sees writes made from other threads.
   */
  @Volatile
  @JvmField
  var closed = false
  /**
   * Here it serves only as the monitor for keyedCloseables.
   */
  @JvmField
  val lock = LruMap()
  @JvmField
  val keyedCloseables = LinkedHashMap<String, AutoCloseable?>()
  @JvmField
  val closeables = mutableSetOf<AutoCloseable>()

  fun addCloseable(key: String, closable: AutoCloseable?) {
    if (closed) {
      closeQuietly(closable)
      return
    }

    val oldCloseable: AutoCloseable?
    synchronized(lock) {
      oldCloseable = keyedCloseables.put(key, closable)
    }
    closeQuietly(oldCloseable)
  }

  constructor() {}

  /**
   * The scope is stored under this key, so a later addCloseable with the same key closes it.
   */
  constructor(viewModelScope: CoroutineScope) {
    addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CloseableCoroutineScope(viewModelScope))
  }

  constructor(vararg closeables: AutoCloseable) {
    this.closeables.addAll(closeables)
  }

  constructor(viewModelScope: CoroutineScope, vararg closeables: AutoCloseable) {
    addCloseable("androidx.lifecycle.viewmodel.internal.ViewModelCoroutineScope.JOB_KEY", CloseableCoroutineScope(viewModelScope))
    this.closeables.addAll(closeables)
  }

  companion object {
    @JvmStatic
    fun closeQuietly(closeable: AutoCloseable?) {
      // A null argument does nothing. Any exception from close is rethrown wrapped in a
      // RuntimeException.
      try {
        if (closeable != null) {
          closeable.close()
        }
      } catch (e: Exception) {
        throw RuntimeException(e)
      }
    }
  }
}
