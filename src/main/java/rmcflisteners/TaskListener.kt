/*
 * Connects the Remote Config fetch Task to the splash. Each outcome is logged under the activity's
 * LOG_TAG and tracked as its own event. Only onComplete calls callback, passing task.isSuccessful,
 * so the splash moves on through completion alone.
 */
package rmcflisteners

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.obvero.ui.splash.SplashActivity
import tracking.EventTracker

/**
 * The splash's Remote Config fetch: completion hands [callback] whether the fetch succeeded; failure and
 * cancellation are logged (completion follows them).
 */
class TaskListener(
    private val activity: SplashActivity,
    private val callback: (Boolean) -> Unit,
) : OnCompleteListener<Boolean>, OnFailureListener, OnCanceledListener {

    override fun onComplete(task: Task<Boolean>) {
        Log.v(activity.LOG_TAG, "callback...remote config callback onComplete ${task.isSuccessful}")
        EventTracker.logEvent(activity, if (task.isSuccessful) "rmcf3_fetOnCom" else "rmcf3_fetOnComFail")
        callback(task.isSuccessful)
    }

    /**
     * Logs and tracks only. The callback is not called here, so the splash goes on only when
     * onComplete arrives.
     */
    override fun onFailure(e: Exception) {
        Log.v(activity.LOG_TAG, "callback...remote config callback onFailure $e")
        EventTracker.logEvent(activity, "rmcf3_fetOnFail")
    }

    override fun onCanceled() {
        Log.v(activity.LOG_TAG, "callback...remote config callback onCanceled")
        EventTracker.logEvent(activity, "rmcf3_fetOnCancel")
    }
}
