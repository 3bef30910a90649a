package app.tasks2

import com.google.android.gms.tasks.OnSuccessListener

/** A task's success listener that hands the result to [action] ([kind] names the caller's use). */
class DispatchCallback(private val action: (Any?) -> Any?, val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        action(result)
    }
}
