package handlers

import android.util.Log

/** The error callback of a media delete: the failure is logged; code tells the call sites apart. */
class HandlerLambda(private val code: Int) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.e("HandlerLambda", "Media operation $code failed", error)
    }
}
