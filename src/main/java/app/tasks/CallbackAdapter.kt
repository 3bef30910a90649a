/*
 * Puts three single-method interfaces in one class, so an instance can act as a future resolver, a
 * Gson object constructor or an activity-result callback. Only construct reads kind; the other two
 * methods act the same for every kind.
 */
package app.tasks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor

// Shared implementation of several small callbacks; [kind] selects the behaviour.
class CallbackAdapter(val kind: Int) : CallbackToFutureAdapter.Resolver<Any?>, ObjectConstructor<Any?>,
    ActivityResultCallback<Any?> {

    /**
     * Fails the future at once with IllegalStateException. The returned string only labels the
     * future in its debug output.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        completer.setException(IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"))
        return "default failing getForegroundInfoAsync"

    }

    override fun onActivityResult(result: Any?) {
        // The cast throws ClassCastException for any result that is not an ActivityResult.
        result as ActivityResult
    }

    override fun construct(): Any? {
        // Each call returns a new empty container. Kinds 10 to 14 give maps, 15 to 17 a list or
        // sets, and any other kind, such as 0 or 18, gives an ArrayDeque.
        return when (kind) {
            10 -> LinkedTreeMap<Any, Any>()
            11 -> LinkedHashMap<Any, Any>()
            // TreeMap and TreeSet are built without a comparator, so their keys must be
            // Comparable.
            12 -> TreeMap<Any, Any>()
            13 -> ConcurrentHashMap<Any, Any>()
            14 -> ConcurrentSkipListMap<Any, Any>()
            15 -> ArrayList<Any?>()
            16 -> LinkedHashSet<Any?>()
            17 -> TreeSet<Any?>()
            else -> ArrayDeque<Any?>()
        }
    }
}
