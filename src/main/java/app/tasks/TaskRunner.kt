/*
 * Wraps one action in a Runnable. When run is called, target is cast to the type the chosen kind
 * expects, and a wrong type throws ClassCastException. Kinds with no branch, such as 2 or 4, do
 * nothing.
 */
package app.tasks

import android.os.Process
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.capture.CaptureSetupAction as CaptureAction
import com.google.android.material.carousel.CarouselLayoutManager
import android.app.Dialog as AppDialog
import java.util.concurrent.Future
import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.Job

// Runs one of several small tasks on [target]; [kind] selects which.
class TaskRunner(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // Only this branch allows a null target. Every other branch casts to a non-null type
            // and fails on null.
            0 -> {
                (target as Job?)?.cancel()
            }
            1 -> {
                val task = target as Runnable
                // Sets the calling thread's priority to -3, above the default 0, before the task
                // runs. The priority is not restored afterwards.
                Process.setThreadPriority(-3)
                task.run()
            }
            3 -> {
                val future = target as Future<*>
                // With true, a task that has already started may have its thread interrupted.
                future.cancel(true)
            }
            6 -> {
                val completer = target as CallbackToFutureAdapter.Completer<Any?>
                completer.set(null)
            }
            7 -> {
                val future = target as ScheduledFuture<*>
                future.cancel(true)
            }
            8 -> {
                val action = target as Function0<*>
                action.invoke()
            }
            15 -> {
                val action = target as CaptureAction
                action.invoke()
            }
            20 -> {
                val dialog = target as AppDialog
                dialog.dismiss()
            }
            21 -> {
                val layoutManager = target as CarouselLayoutManager
                layoutManager.requestLayout()
            }
        }
    }
}
