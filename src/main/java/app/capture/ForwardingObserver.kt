package app.capture

import androidx.lifecycle.Observer
import app.click.ClickHandler
import app.dispatch.DispatchLambda
import languagelistener.ErrorListener
import app.gallery2.LibraryClickHandler
import app.video.VideoControlClickHandler
import intro.ResultListener
import kotlin.jvm.internal.FunctionAdapter

/**
 * Observer that forwards each value to the wrapped function. It reports that function
 * as its [FunctionAdapter.functionDelegate] and equals any observer adapter wrapping
 * the same function, so removing an observer by an equal wrapper works.
 */
class ForwardingObserver(private val kind: Int, private val target: Function1<*, *>) : Observer<Any?>, FunctionAdapter {
    /**
     * kind must match target's type, or the first use throws ClassCastException.
     */
    override fun getFunctionDelegate(): Function<*> = when (kind) {
            0 -> target as CapturePhotoClickHandler
            1 -> target as ResultListener
            2 -> target as ErrorListener
            3 -> target as DispatchLambda
            4 -> target as ClickHandler
            5 -> target as LibraryClickHandler
            else -> target as VideoControlClickHandler
        }

    /**
     * Value casts: kind 1 needs a non-null String, kind 2 a Boolean or null, and other kinds above
     * 5 hand the value (the video screen's media list) on unchanged; any other value throws ClassCastException.
     */
    override fun onChanged(value: Any?) { when (kind) {
        0 -> (target as CapturePhotoClickHandler).invoke(value)
        1 -> (target as ResultListener).invoke(value as String)
        2 -> (target as ErrorListener).invoke(value as Boolean?)
        3 -> (target as DispatchLambda).invoke(value)
        4 -> (target as ClickHandler).invoke(value)
        5 -> (target as LibraryClickHandler).invoke(value)
        else -> (target as VideoControlClickHandler).invoke(value)
    }
    }

    override fun equals(other: Any?): Boolean {
        // Kind does not affect the result; equality is target's own equals against the other
        // adapter's delegate.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return when (kind) {
            0 -> (target as CapturePhotoClickHandler).equals(other.getFunctionDelegate())
            1 -> (target as ResultListener).equals(other.getFunctionDelegate())
            2 -> (target as ErrorListener).equals(other.getFunctionDelegate())
            3 -> (target as DispatchLambda).equals(other.getFunctionDelegate())
            4 -> (target as ClickHandler).equals(other.getFunctionDelegate())
            5 -> (target as LibraryClickHandler).equals(other.getFunctionDelegate())
            else -> (target as VideoControlClickHandler).equals(other.getFunctionDelegate())
        }
    }

    /**
     * Returns the target's hash so that wrappers which are equal by target also hash alike.
     */
    override fun hashCode(): Int = when (kind) {
        0 -> (target as CapturePhotoClickHandler).hashCode()
        1 -> (target as ResultListener).hashCode()
        2 -> (target as ErrorListener).hashCode()
        3 -> (target as DispatchLambda).hashCode()
        4 -> (target as ClickHandler).hashCode()
        5 -> (target as LibraryClickHandler).hashCode()
        else -> (target as VideoControlClickHandler).hashCode()
    }
}
